package br.com.dalmeza.EasyWorkingReport.exceptions;

/**
 * Exceção lançada quando um relatório não pode ser gerado.
 */
public class ReportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportException(String message) {
		super(message);
	}

	public ReportException(String message, Throwable cause) {
		super(message, cause);
	}
}
