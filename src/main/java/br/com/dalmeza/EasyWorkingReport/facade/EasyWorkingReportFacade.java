package br.com.dalmeza.EasyWorkingReport.facade;

import br.com.dalmeza.EasyWorkingReport.exceptions.ReportException;
import br.com.dalmeza.EasyWorkingReport.services.RelatorioService;
import br.com.dalmeza.EasyWorkingReport.services.RelatorioServiceImpl;

import java.awt.Image;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Classe principal de visualização do sistema Para impressão de relatórios
 * Jasper através de listas de objetos java simples ou contendo subniveis
 * utilizando recursos de reflection para chamada dos getters desses objetos a fim de
 * recuperar os dados de forma automatizada quando contidos em objetos simples ou listas
 * desde que as estruturas dos objetos tenham o mesmo nome das colunas especificadas a fim 
 * de que os itens possam ser efetivamente utilizados no Report.
 */
public class EasyWorkingReportFacade {

	/**
	 * Every facade holds its own service instance. All four methods delegate to it and pass their
	 * arguments through unchanged.
	 */
	RelatorioService relatorioService = new RelatorioServiceImpl();

	public JasperPrint gerarRelatorioJasperPrint(String nomeRelatorioPrincipal, List lista,
				String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {
	
		return relatorioService.gerarRelatorioJasperPrint(nomeRelatorioPrincipal, lista, caminhoReport, caminhoImagem, outrosParametros);
	}

	public byte[] gerarRelatorioPDF(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {

		return relatorioService.gerarRelatorioPDF(nomeRelatorioPrincipal, lista, caminhoReport, caminhoImagem, outrosParametros);
	}

	public String gerarRelatorioXML(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros) throws ReportException {

		return relatorioService.gerarRelatorioXML(nomeRelatorioPrincipal, lista, caminhoReport, caminhoImagem, outrosParametros);
	}

	/**
	 * pageIndex and zoom go to the service exactly as received.
	 */
	public Image gerarRelatorioComoImagem(String nomeRelatorioPrincipal, List lista,
			String caminhoReport, String caminhoImagem, HashMap outrosParametros, int pageIndex, int zoom) throws ReportException {

		return relatorioService.gerarRelatorioComoImagem(nomeRelatorioPrincipal, lista, caminhoReport, caminhoImagem, outrosParametros, pageIndex, zoom);
	}
}
