package br.com.dalmeza.EasyWorkingReport.managers;

import br.com.dalmeza.EasyWorkingReport.exceptions.ReportException;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Funções de gerenciamento dos relatórios do sistema utilizando a biblioteca JasperReports.
 * Recursos disponiblizados: 
 * 4 solicitações específicas de geração de relatório e exportações em PDF, XML e Imagem
 * 
 * @see JRDataSource
 */
public class GerenciadorRelatorio {

	/** Relatório compilado a partir do modelo jrxml */
	private JasperReport   report;

	/** Relatório preenchido com os dados */
	private JasperPrint    printableReport;

	/** Fonte de dados */
	private JRDataSource   jrDataSource;

	private DocumentBuilder xmlDomBuilder;

	
	/** 
	 * Inicializa uma instação desta
	 * @return
	 */
	public static GerenciadorRelatorio createInstance() {
		// Each call builds a new manager. Every generation call overwrites the compiled report,
		// filled print and data source kept in fields, so one instance should serve one call at a
		// time.
		return new GerenciadorRelatorio();
	}

	/** Construtor privado */
	private GerenciadorRelatorio() {
		start();
	}
	

	/** Inicia o processo de criação desta classe*/
	private void start() {
		try {
			// A parser configuration failure is rethrown unchecked, so createInstance can throw
			// RuntimeException.
			xmlDomBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException("Falha na cria\u00e7\u00e3o do Parser XML DOM",e);
		}
	}

	/**
	 * Loads the compiled report into the report field. The jrxml is compiled first only when no
	 * .jasper file sits beside it, and every failure, checked or not, leaves as ReportException.
	 */
	private void compile(String reportPathName) throws ReportException {
		
		try {
			//gera, caso ainda não exista, um arquivo *.jasper com o mesmo nome/local do original jrxml
			String compiledName = reportPathName.replaceAll(".jrxml", ".jasper");
			File compiledFile = new File(compiledName);
			
			// An existing .jasper is reused even if the jrxml changed afterwards. Delete it to
			// force a recompilation.
			if(!compiledFile.exists()) {
				JasperCompileManager.compileReportToFile(reportPathName, compiledName);
			}
			
			// The fill steps read this field, so compile must run before them.
			try (FileInputStream compiledStream = new FileInputStream(compiledFile)) {
				report   = (JasperReport) JRLoader.loadObject(compiledStream);
			}
			
		} catch (IOException e) {
			// getCause may be null, hence the guarded message.
			throw new ReportException("Falha de I/O - Causa: "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		} catch (JRException e) {
			throw new ReportException("Falha no Jasper - Causa: "+e.getCause(),e);
		} 
		catch (RuntimeException e) {
			throw new ReportException("Erro de Runtime - Causa: "+e.getCause(),e);
		} 
		catch (Throwable e) {
			// Catching Throwable also turns Errors such as OutOfMemoryError into ReportException.
			throw new ReportException("Erro desconhecido - Causa: "+e.getCause(),e);
		} 
	}
	
	
	/** 
	 * Gera o documento "JasperPrint" mas não o exportar para formato físico.
	 * O JasperPrint é o documento de saída do relatório, já preenchido, que contém todos os valores
	 * e parâmetros passados, um produto 'acabado' e pronto a ser detalhadamente tratado - como por exemplo:
	 * . Qualidade de impressão, brilho, escala, dimensões, posição/página alvo/tamanho, impressora, numero de cópias
	 * . Manter uma visualização de tela para possíveis ajustes antes da impressão
	 * @param reportPathName Nome do arquivo jrxml modelo do relatório
	 * @param dataSource DataSource com os valores a serem apresentados no relatório
	 * @param parameters Lista de parâmetros, variaveis, titulos e demais elementos
	 * @return
	 * @throws ReportException
	 */	
	public JasperPrint gerarRelatorioJasperPrint(String reportPathName, JRDataSource dataSource, @SuppressWarnings("rawtypes") Map parameters) throws ReportException {
		
		// Keep this order: compile sets report, then the fill consumes the data source. The fill
		// reads the source to its end, so a JRReflectionListDataSource passed here cannot be
		// reused for a second report.
		try {
			this.jrDataSource = dataSource;
			this.compile(reportPathName);
			printableReport = JasperFillManager.fillReport(report,parameters,jrDataSource);
			return printableReport;
		} catch (JRException e) {
			// A ReportException raised by compile is caught by one of these handlers too and
			// wrapped once more. Each handler prints the trace and rethrows with the message and
			// the cause's message, or null when there is no cause.
			e.printStackTrace();
			throw new ReportException("Erro no Jasper "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReportException("Erro de Runtime "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("Erro geral "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ReportException("Erro desconhecido "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
	}
	
	/** 
	 * Gerar documento padrão PDF.
	 * 
	 * @param reportPathName Nome do arquivo jrxml modelo do relatório
	 * @param dataSource DataSource com os valores a serem apresentados no relatório
	 * @param parameters Lista de parâmetros, variaveis, titulos e demais elementos
	 * @return
	 * @throws ReportException
	 */
	public byte[] gerarRelatorioPDF(String reportPathName, JRDataSource dataSource, @SuppressWarnings("rawtypes") Map parameters) throws ReportException {
		
		try {
			this.jrDataSource = dataSource;
			this.compile(reportPathName);
			printableReport = JasperFillManager.fillReport(report,parameters,jrDataSource);
			// The whole PDF is built in memory and returned as one byte array.
			return JasperExportManager.exportReportToPdf(printableReport);
		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("Erro no Jasper "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReportException("Erro de Runtime "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("Erro geral "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ReportException("Erro desconhecido "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
	}
	/** 
	 * Exportar o documento para o formato XML.
	 * 
	 * @param reportPathName Nome do arquivo jrxml modelo do relatório
	 * @param dataSource DataSource com os valores a serem apresentados no relatório
	 * @param parameters Lista de parâmetros, variaveis, titulos e demais elementos
	 * @return
	 * @throws ReportException
	 */
	public String gerarRelatorioXML(String reportPathName, JRDataSource dataSource, @SuppressWarnings("rawtypes") Map parameters) throws ReportException {
		
		try {
			this.jrDataSource = dataSource;
			this.compile(reportPathName);
			printableReport = JasperFillManager.fillReport(report,parameters,jrDataSource);
			// The XML comes back as a single string held entirely in memory.
			return JasperExportManager.exportReportToXml(printableReport);
		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("Erro no Jasper "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReportException("Erro de Runtime "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("Erro geral "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ReportException("Erro desconhecido "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
	}
	
	/**
	 * @param reportPathName Nome do arquivo jrxml modelo do relatório
	 * @param dataSource DataSource com os valores a serem apresentados no relatório
	 * @param parameters Lista de parâmetros, variaveis, titulos e demais elementos
	 * @param pageIndex As páginas são numeradas de zero para cima
	 * @param zoom For example, if zoom = 1, the report is generated at 100% of its size. if zoom = 2, then the report is generated at 200% of its size.
	 * @return
	 * @throws ReportException
	 */
	public Image gerarRelatorioComoImagem(String reportPathName, JRDataSource dataSource, @SuppressWarnings("rawtypes") Map parameters,int pageIndex, int zoom) throws ReportException {
		
		try {
			this.jrDataSource = dataSource;
			this.compile(reportPathName);
			printableReport = JasperFillManager.fillReport(report,parameters,jrDataSource);
			
			// pageIndex counts from zero. The int zoom is widened to the float scale the library
			// takes, so only whole factors are reachable here: 1 renders at 100% and 2 at 200%.
			return JasperPrintManager.printPageToImage(printableReport,pageIndex,zoom);
			
		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("Erro no Jasper "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
			throw new ReportException("Erro de Runtime "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("Erro geral "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ReportException("Erro desconhecido "+e.getMessage()+" Causa : "+(e.getCause() != null ? e.getCause().getLocalizedMessage() : null),e);
		}
	}	
}
