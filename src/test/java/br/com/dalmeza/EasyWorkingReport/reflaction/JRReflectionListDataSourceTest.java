/*
 * Tests the reflection data source with the Pedido fixtures. campo builds a design field with a
 * name, a value class and a description, as a template would declare it. Each test moves through
 * the rows with next() and reads values with getFieldValue. The cases are dotted paths, boolean
 * "is" getters, list fields that become nested data sources depending on the description, and the
 * " ? " placeholder for a level that cannot be read.
 */
package br.com.dalmeza.EasyWorkingReport.reflaction;

import static org.junit.Assert.*;

import br.com.dalmeza.EasyWorkingReport.Pedido;

import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.Test;

public class JRReflectionListDataSourceTest {

	private static JRDesignField campo(String nome, Class classe, String descricao) {
		JRDesignField campo = new JRDesignField();
		campo.setName(nome);
		campo.setValueClass(classe);
		campo.setDescription(descricao);
		return campo;
	}

	@Test
	public void leCadaLinhaPelosGettersEPercorreNomesComPonto() throws Exception {
		JRReflectionListDataSource ds = new JRReflectionListDataSource(Pedido.lista());
		String[] nomes = {"Ana", "Bruno"};
		for (int i = 0; i < nomes.length; i++) {
			assertTrue(ds.next());
			// i + 1 is boxed to an Integer and compared with the value from getNumero, so the rows
			// must come back in list order: 1, then 2.
			assertEquals(i + 1, ds.getFieldValue(campo("numero", Integer.class, null)));
			assertEquals(nomes[i], ds.getFieldValue(campo("cliente.nome", String.class, null)));
		}
		assertFalse(ds.next());
	}

	@Test
	public void campoBooleanLeOGetterIs() throws Exception {
		JRReflectionListDataSource ds = new JRReflectionListDataSource(Pedido.lista());
		ds.next();
		assertEquals(Boolean.TRUE, ds.getFieldValue(campo("pago", Boolean.class, null)));
		ds.next();
		assertEquals(Boolean.FALSE, ds.getFieldValue(campo("pago", Boolean.class, null)));

		// Num nome com ponto, só o último nível usa o getter "is": getIndicadoPor, depois isIndicado.
		ds = new JRReflectionListDataSource(Arrays.asList(new Pedido.Cliente("Carla", new Pedido.Cliente("Ana", new Pedido.Cliente("Bruno", null)))));
		ds.next();
		assertEquals(Boolean.TRUE, ds.getFieldValue(campo("indicadoPor.indicado", Boolean.class, null)));
	}

	@Test
	public void listaDescritaNivelViraFonteAninhadaEOutraColecaoFonteDeBeans() throws Exception {
		JRReflectionListDataSource ds = new JRReflectionListDataSource(Pedido.lista());
		ds.next();
		// The description "NIVEL" asks for the list field to be wrapped in another reflection
		// source, whose rows are the items.
		Object nivel = ds.getFieldValue(campo("itens", JRDataSource.class, "NIVEL"));
		assertTrue(nivel instanceof JRReflectionListDataSource);
		JRDataSource itens = (JRDataSource) nivel;
		assertTrue(itens.next());
		assertEquals("Caneta", itens.getFieldValue(campo("descricao", String.class, null)));
		assertTrue(itens.next());
		assertFalse(itens.next());

		// The same field without a description comes back as a JRBeanCollectionDataSource instead.
		assertTrue(ds.getFieldValue(campo("itens", JRDataSource.class, null)) instanceof JRBeanCollectionDataSource);
	}

	@Test
	public void nivelQueFalhaDaInterrogacao() throws Exception {
		// Bruno não foi indicado por ninguém: o nome dele não pode aparecer como o de quem o indicou.
		List clientes = Arrays.asList(new Pedido.Cliente("Bruno", null), new Pedido.Cliente("Carla", new Pedido.Cliente("Ana", null)));
		JRReflectionListDataSource ds = new JRReflectionListDataSource(clientes);
		ds.next();
		// The first row is Bruno, whose referrer is null, so the path returns " ? " instead of
		// throwing or showing Bruno's own name.
		assertEquals(" ? ", ds.getFieldValue(campo("indicadoPor.nome", String.class, null)));
		// A property with no getter also returns the placeholder.
		assertEquals(" ? ", ds.getFieldValue(campo("inexistente", String.class, null)));
		ds.next();
		// The second row is Carla, whose referrer Ana can be read.
		assertEquals("Ana", ds.getFieldValue(campo("indicadoPor.nome", String.class, null)));
	}
}
