/*
 * Checks that the factory chooses the data source type by name. The name
 * "JRReflectionListDataSource" gives a reflection source with one row for each list element, here
 * two. Any other name gives a JREmptyDataSource.
 */
package br.com.dalmeza.EasyWorkingReport.factories;

import static org.junit.Assert.*;

import br.com.dalmeza.EasyWorkingReport.Pedido;
import br.com.dalmeza.EasyWorkingReport.reflaction.JRReflectionListDataSource;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;

import org.junit.Test;

public class JRDataSourceFactoryTest {

	@Test
	public void criaFontePeloNome() throws Exception {
		// The two fixture orders give exactly two successful next() calls, and the third returns
		// false.
		JRDataSource reflexao = JRDataSourceFactory.createListDataSource(Pedido.lista(), "JRReflectionListDataSource");
		assertTrue(reflexao instanceof JRReflectionListDataSource);
		assertTrue(reflexao.next());
		assertTrue(reflexao.next());
		assertFalse(reflexao.next());

		assertTrue(JRDataSourceFactory.createListDataSource(Pedido.lista(), "outro") instanceof JREmptyDataSource);
	}
}
