/*
 * Each public method first calls configurarRelatorio, which validates the input and stores a list
 * data source and a parameter map in two instance fields. It then builds the template path
 * caminhoReport + "/" + name + ".jrxml" and hands that path and both fields to a new
 * GerenciadorRelatorio. The fields are only meaningful right after configuration, so that call
 * must come first in every method.
 */
package br.com.dalmeza.EasyWorkingReport.services;

import br.com.dalmeza.EasyWorkingReport.exceptions.ReportException;
import br.com.dalmeza.EasyWorkingReport.factories.JRDataSourceFactory;
import br.com.dalmeza.EasyWorkingReport.managers.GerenciadorRelatorio;

import java.awt.Image;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Implementacao dos metodos da interface
 */
public class RelatorioServiceImpl implements RelatorioService {

	/**
	 * Rebuilt on every call from the caller's list, using the "JRReflectionListDataSource" kind of
	 * the factory.
	 */
	private JRDataSource jrDataSource;
	/**
	 * Rebuilt on every call, so parameters from one report never leak into the next.
	 */
	private HashMap parameters;

	@SuppressWarnings( "unchecked" )
	private void configurarRelatorio(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros)
			throws ReportException {

		// The null name and null list checks run before the try, so their messages reach the
		// caller without the prefix added below.
		if (nomeRelatorioPrincipal == null) {
			throw new ReportException("Impossível processar relatório, nome do relatório não informado");
		}

		if (lista == null) {
			throw new ReportException("Impossível processar relatório, a lista de dados não pode ser nula.");
		}

		try {
			// An empty list throws here, but the catch below rewraps it, so the message gains the
			// PDF error prefix even for XML or image output.
			if (lista.size() < 1) {
				throw new ReportException("Impossível gerar relatório, nenhum dado encontrado");
			}

			jrDataSource = JRDataSourceFactory.createListDataSource(lista,
					"JRReflectionListDataSource");

			parameters = new HashMap();
			parameters.put("PATH_IMAGE_LOGO", caminhoImagem);
			// For example, caminhoReport "/rel" gives SUBREPORT_DIR "/rel/".
			parameters.put("SUBREPORT_DIR", caminhoReport + "/");
			// A null outrosParametros fails here and comes back as a ReportException. Caller
			// entries are added last, so they replace PATH_IMAGE_LOGO or SUBREPORT_DIR if they use
			// the same key.
			if (outrosParametros.size() > 0) {
				parameters.putAll(outrosParametros);
			}

		} catch (Exception e) {
			throw new ReportException("Ocorreu um erro ao tentar gerar o Relatorio PDF.\n"
					+ e.getMessage());
		}
	}

	@Override
	public JasperPrint gerarRelatorioJasperPrint(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {
		
		configurarRelatorio(nomeRelatorioPrincipal, lista, caminhoReport,
				caminhoImagem, outrosParametros);
		// For example, caminhoReport "/rel" and name "vendas" give the template
		// "/rel/vendas.jrxml".
		return GerenciadorRelatorio.createInstance().gerarRelatorioJasperPrint(
				caminhoReport + "/" + nomeRelatorioPrincipal + ".jrxml",
				this.jrDataSource, this.parameters);
		
	}

	@Override
	public byte[] gerarRelatorioPDF(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {

		configurarRelatorio(nomeRelatorioPrincipal, lista, caminhoReport,
				caminhoImagem, outrosParametros);

		return GerenciadorRelatorio.createInstance().gerarRelatorioPDF(
				caminhoReport + "/" + nomeRelatorioPrincipal + ".jrxml",
				this.jrDataSource, this.parameters);

	}

	@Override
	public String gerarRelatorioXML(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {

		configurarRelatorio(nomeRelatorioPrincipal, lista, caminhoReport,
				caminhoImagem, outrosParametros);

		return GerenciadorRelatorio.createInstance().gerarRelatorioXML(
				caminhoReport + "/" + nomeRelatorioPrincipal + ".jrxml",
				this.jrDataSource, this.parameters);

	}

	@Override
	public Image gerarRelatorioComoImagem(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros, int pageIndex,
			int zoom) throws ReportException {

		configurarRelatorio(nomeRelatorioPrincipal, lista, caminhoReport,
				caminhoImagem, outrosParametros);

		return GerenciadorRelatorio.createInstance().gerarRelatorioComoImagem(
				caminhoReport + "/" + nomeRelatorioPrincipal + ".jrxml",
				this.jrDataSource, parameters, pageIndex, zoom);

	}

}
