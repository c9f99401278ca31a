/*
 * Tests the four facade outputs against the templates in example/. Before each test the templates
 * are copied into a new temporary folder, so the compiled .jasper that the facade writes lands
 * there. Each test passes the folder path as the template location. The helpers gerar and erro map
 * the index 0 to 3 onto PDF, XML, JasperPrint and image, and erro returns the ReportException
 * message. This lets one loop check that every output rejects the same bad input with the same
 * message.
 */
package br.com.dalmeza.EasyWorkingReport.facade;

import static org.junit.Assert.*;

import br.com.dalmeza.EasyWorkingReport.Pedido;
import br.com.dalmeza.EasyWorkingReport.exceptions.ReportException;

import java.awt.Image;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Usa os modelos de example/, copiados para uma pasta temporária onde a biblioteca grava o .jasper. */
public class EasyWorkingReportFacadeTest {

	/**
	 * This prefix is expected from all four outputs, not only from the PDF one, whenever the
	 * failure happens after the name and the list have been checked.
	 */
	private static final String PREFIXO = "Ocorreu um erro ao tentar gerar o Relatorio PDF.\n";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private String caminhoReport;
	/**
	 * JUnit creates a new test instance for each test method, so this map starts empty every time
	 * before copiaModelos adds TITULO.
	 */
	private HashMap outrosParametros = new HashMap();
	private EasyWorkingReportFacade facade = new EasyWorkingReportFacade();

	@Before
	public void copiaModelos() throws Exception {
		for (String nome : new String[] {"pedidos.jrxml", "itens.jrxml"}) {
			// Files.copy fails if the target already exists; the temporary folder is new for each
			// test, so the copy runs once per test.
			Files.copy(new File("example", nome).toPath(), new File(pasta.getRoot(), nome).toPath());
		}
		caminhoReport = pasta.getRoot().getPath();
		outrosParametros.put("TITULO", "Pedidos do dia");
	}

	private String xml(String caminhoImagem) throws ReportException {
		return facade.gerarRelatorioXML("pedidos", Pedido.lista(), caminhoReport, caminhoImagem, outrosParametros);
	}

	@Test
	public void gerarRelatorioPDF() throws Exception {
		byte[] pdf = facade.gerarRelatorioPDF("pedidos", Pedido.lista(), caminhoReport, "logo.png", outrosParametros);
		// The first five bytes are decoded one byte per character and compared with the PDF file
		// header; the call throws if the output is shorter than five bytes.
		assertEquals("%PDF-", new String(pdf, 0, 5, "ISO-8859-1"));
	}

	@Test
	public void gerarRelatorioXML() throws Exception {
		String xml = xml("logo.png");
		assertTrue(xml.startsWith("<?xml"));
		for (String valor : new String[] {"Ana", "Pago", "Caneta", "Caderno", "Bruno", "Em aberto", "Mochila"}) {
			assertTrue(valor, xml.contains(valor));
		}
	}

	@Test
	public void gerarRelatorioJasperPrint() throws Exception {
		JasperPrint print = facade.gerarRelatorioJasperPrint("pedidos", Pedido.lista(), caminhoReport, "logo.png", outrosParametros);
		List textos = new ArrayList();
		for (JRPrintPage pagina : print.getPages()) {
			for (JRPrintElement elemento : pagina.getElements()) {
				if (elemento instanceof JRPrintText) {
					textos.add(((JRPrintText) elemento).getFullText());
				}
			}
		}
		// The items come from the sub-report with a "- " prefix. containsAll ignores order and
		// extra texts, and the list is included in the message to show what was found on failure.
		assertTrue(textos.toString(), textos.containsAll(Arrays.asList("Pedidos do dia", "1", "Ana", "Pago", "- Caneta", "- Caderno", "2", "Bruno", "Em aberto", "- Mochila")));
	}

	@Test
	public void gerarRelatorioComoImagem() throws Exception {
		JasperPrint print = facade.gerarRelatorioJasperPrint("pedidos", Pedido.lista(), caminhoReport, "logo.png", outrosParametros);
		Image imagem = facade.gerarRelatorioComoImagem("pedidos", Pedido.lista(), caminhoReport, "logo.png", outrosParametros, 0, 2);
		// Page 0 rendered at scale 2 should be exactly twice the JasperPrint page size in each
		// dimension.
		assertEquals(2 * print.getPageWidth(), imagem.getWidth(null));
		assertEquals(2 * print.getPageHeight(), imagem.getHeight(null));
	}

	@Test
	public void parametrosLogoESubreportDirSobrepostosPorOutrosParametros() throws Exception {
		// O sub-relatório (itens) só aparece se SUBREPORT_DIR apontar para a pasta dos modelos.
		String xml = xml("logo-a.png");
		assertTrue(xml.contains("<![CDATA[logo-a.png]]>"));
		assertTrue(xml.contains("Caneta"));

		// A PATH_IMAGE_LOGO entry in the extra parameters replaces the logo argument, so
		// "logo-a.png" must disappear from the output completely.
		outrosParametros.put("PATH_IMAGE_LOGO", "logo-b.png");
		xml = xml("logo-a.png");
		assertTrue(xml.contains("<![CDATA[logo-b.png]]>"));
		assertFalse(xml.contains("logo-a.png"));
	}

	@Test
	public void modeloCompiladoEhGravadoEReaproveitado() throws Exception {
		File modelo = new File(caminhoReport, "pedidos.jrxml");
		xml("logo.png");
		assertTrue(new File(caminhoReport, "pedidos.jasper").exists());
		// Sem o jrxml, a segunda chamada só funciona carregando o .jasper.
		assertTrue(modelo.delete());
		assertTrue(xml("logo.png").contains("Bruno"));
	}

	private Object gerar(int saida, String nome, List lista, HashMap outros) throws ReportException {
		switch (saida) {
			case 0: return facade.gerarRelatorioPDF(nome, lista, caminhoReport, "logo.png", outros);
			case 1: return facade.gerarRelatorioXML(nome, lista, caminhoReport, "logo.png", outros);
			case 2: return facade.gerarRelatorioJasperPrint(nome, lista, caminhoReport, "logo.png", outros);
			// The default branch handles index 3, the image output, for page 0 at scale 1.
			default: return facade.gerarRelatorioComoImagem(nome, lista, caminhoReport, "logo.png", outros, 0, 1);
		}
	}

	private String erro(int saida, String nome, List lista, HashMap outros) {
		try {
			gerar(saida, nome, lista, outros);
		} catch (ReportException e) {
			return e.getMessage();
		}
		// fail throws an AssertionError, so the return below is never reached but is required by
		// the compiler.
		fail("nenhuma ReportException");
		return null;
	}

	@Test
	public void entradasInvalidasSaoRecusadasEmTodasAsSaidas() {
		for (int saida = 0; saida < 4; saida++) {
			assertEquals("Impossível processar relatório, nome do relatório não informado", erro(saida, null, Pedido.lista(), outrosParametros));
			assertEquals("Impossível processar relatório, a lista de dados não pode ser nula.", erro(saida, "pedidos", null, outrosParametros));
			assertEquals(PREFIXO + "Impossível gerar relatório, nenhum dado encontrado", erro(saida, "pedidos", new ArrayList(), outrosParametros));
			// A null parameter map is accepted by the first checks and fails later, so only the
			// prefix is checked here.
			assertTrue(erro(saida, "pedidos", Pedido.lista(), null).startsWith(PREFIXO));
			String semModelo = erro(saida, "inexistente", Pedido.lista(), outrosParametros);
			// A missing template must give a message that names the Jasper failure and the
			// expected .jrxml file.
			assertTrue(semModelo, semModelo.contains("Falha no Jasper") && semModelo.contains("inexistente.jrxml"));
		}
	}
}
