/*
 * Declares four ways to produce a JasperReports report from a template name, a data list, a report
 * folder, a logo image path and extra parameters. The results are a filled JasperPrint, PDF bytes,
 * XML text, or an Image built using a page index and zoom. Each one reports failure through
 * ReportException.
 */
package br.com.dalmeza.EasyWorkingReport.services;

import br.com.dalmeza.EasyWorkingReport.exceptions.ReportException;

import java.awt.Image;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Interface que mantem o contrato dos métodos que serao disponibilizados da camada de servicos.
 */
public interface RelatorioService {

	public JasperPrint gerarRelatorioJasperPrint(String nomeRelatorioPrincipal, List lista, String caminhoReport,
			String caminhoImagem, HashMap outrosParametros) throws ReportException;

	public byte[] gerarRelatorioPDF(String nomeRelatorioPrincipal, List lista, String caminhoReport,
			String caminhoImagem, HashMap outrosParametros) throws ReportException;

	public String gerarRelatorioXML(String nomeRelatorioPrincipal, List lista, String caminhoReport,
			String caminhoImagem, HashMap outrosParametros) throws ReportException;

	/**
	 * pageIndex and zoom are passed on unchanged by the implementation; only this variant takes
	 * them.
	 */
	public Image gerarRelatorioComoImagem(String nomeRelatorioPrincipal, List lista, String caminhoReport,
			String caminhoImagem, HashMap outrosParametros, int pageIndex, int zoom) throws ReportException;

}
