/*
 * Generates the same order report in four forms through the facade, as a runnable example. It
 * first creates target/exemplo and writes a 40x40 solid blue PNG there, because the facade
 * receives the path to that file. It then builds two orders from the nested bean classes. Each
 * call passes the same template name "pedidos", the same template folder "example", the same logo
 * path and the same extra parameter map. The PDF bytes and the first page image are saved as
 * files, and the XML length and page count are printed.
 */
import br.com.dalmeza.EasyWorkingReport.facade.EasyWorkingReportFacade;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Exemplo de uso: gera o relatório example/pedidos.jrxml (com o sub-relatório itens.jrxml)
 * a partir de uma lista de pedidos, nos quatro formatos, gravando os arquivos em target/exemplo.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		File saida = new File("target/exemplo");
		// The result of mkdirs is ignored because it is also false when the folder already exists;
		// if the folder cannot be created, the later writes fail instead.
		saida.mkdirs();

		// Um logotipo qualquer, enviado ao modelo como PATH_IMAGE_LOGO
		BufferedImage logo = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = logo.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 40, 40);
		g.dispose();
		File arquivoLogo = new File(saida, "logo.png");
		// The logo has to be on disk before any report call, since only its path is passed to the
		// facade.
		ImageIO.write(logo, "png", arquivoLogo);

		List pedidos = new ArrayList();
		pedidos.add(new Pedido(1, new Cliente("Ana Souza"), true, Arrays.asList(new Item("Caneta"), new Item("Caderno"))));
		pedidos.add(new Pedido(2, new Cliente("Bruno Lima"), false, Arrays.asList(new Item("Mochila"))));

		HashMap outrosParametros = new HashMap();
		// Extra parameters are sent with every call; the facade tests expect the value "Pedidos do
		// dia" to show up among the printed texts.
		outrosParametros.put("TITULO", "Pedidos do dia");

		EasyWorkingReportFacade facade = new EasyWorkingReportFacade();

		byte[] pdf = facade.gerarRelatorioPDF("pedidos", pedidos, "example", arquivoLogo.getPath(), outrosParametros);
		Files.write(new File(saida, "pedidos.pdf").toPath(), pdf);

		// The last two arguments are the page index and a scale: the facade tests show that page 0
		// at scale 2 has twice the page width and height, so scale 1 keeps the page size.
		Image pagina = facade.gerarRelatorioComoImagem("pedidos", pedidos, "example", arquivoLogo.getPath(), outrosParametros, 0, 1);
		// ImageIO.write needs a RenderedImage, so this cast relies on the facade returning an
		// image type that implements it, such as a BufferedImage.
		ImageIO.write((RenderedImage) pagina, "png", new File(saida, "pedidos-pagina0.png"));

		String xml = facade.gerarRelatorioXML("pedidos", pedidos, "example", arquivoLogo.getPath(), outrosParametros);
		System.out.println("XML: " + xml.length() + " caracteres");

		JasperPrint print = facade.gerarRelatorioJasperPrint("pedidos", pedidos, "example", arquivoLogo.getPath(), outrosParametros);
		System.out.println("JasperPrint: " + print.getPages().size() + " página(s)");
		System.out.println("Gravados: " + saida.getPath() + "/pedidos.pdf e pedidos-pagina0.png");
	}

	/**
	 * The report reads these beans through their getters, so a getter name must match the field
	 * path used in the template.
	 */
	public static class Pedido {
		private int numero;
		private Cliente cliente;
		private boolean pago;
		private List itens;

		public Pedido(int numero, Cliente cliente, boolean pago, List itens) {
			this.numero = numero;
			this.cliente = cliente;
			this.pago = pago;
			this.itens = itens;
		}

		/**
		 * The int field is boxed to an Integer on return; the data source tests read "numero" as
		 * an Integer field.
		 */
		public Integer getNumero() { return numero; }
		public Cliente getCliente() { return cliente; }
		public boolean isPago() { return pago; }
		public List getItens() { return itens; }
	}

	public static class Cliente {
		private String nome;
		public Cliente(String nome) { this.nome = nome; }
		public String getNome() { return nome; }
	}

	public static class Item {
		private String descricao;
		public Item(String descricao) { this.descricao = descricao; }
		public String getDescricao() { return descricao; }
	}
}
