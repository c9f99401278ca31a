/*
 * Picks a JasperReports data source by name: "JRReflectionListDataSource" wraps the list for
 * reflective getter reads, and any other name gives an empty source that ignores the list.
 */
package br.com.dalmeza.EasyWorkingReport.factories;

import br.com.dalmeza.EasyWorkingReport.reflaction.JRReflectionListDataSource;

import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;

public class JRDataSourceFactory {

	public static JRDataSource createListDataSource(List dataList, String name) {
		
		JRDataSource dataSource = null;
		
		// A null name throws NullPointerException here.
		if (name.equals("JRReflectionListDataSource")) {
			dataSource = new JRReflectionListDataSource(dataList);
		}
		else {
			dataSource = new JREmptyDataSource();
		}

		return dataSource;
	}

}
