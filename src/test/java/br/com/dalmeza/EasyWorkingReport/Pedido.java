/*
 * Provides test beans for the templates in example/: orders that hold a customer, a paid flag and
 * a list of items. The tests read them through getters, either by reflection or as nested item
 * lists. Each call to lista() builds a new list, so a test never shares rows with another test.
 * Each customer can point to the customer who referred them, which lets tests follow dotted paths,
 * a boolean "is" getter at the end of a path, and a level that is null.
 */
package br.com.dalmeza.EasyWorkingReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Objetos de teste lidos pelos modelos de example/ (pedidos.jrxml e itens.jrxml). */
public class Pedido {

	private Integer numero;
	private Cliente cliente;
	private boolean pago;
	private List itens;

	public Pedido(Integer numero, Cliente cliente, boolean pago, List itens) {
		this.numero = numero;
		this.cliente = cliente;
		this.pago = pago;
		this.itens = itens;
	}

	public Integer getNumero() { return numero; }
	public Cliente getCliente() { return cliente; }
	public boolean isPago() { return pago; }
	public List getItens() { return itens; }

	/** Dois pedidos: o de Ana, pago, com dois itens; o de Bruno, em aberto, com um. */
	public static List lista() {
		List lista = new ArrayList();
		// Both customers have no referrer, so isIndicado is false for them and the path
		// "indicadoPor.nome" has a null level.
		lista.add(new Pedido(1, new Cliente("Ana", null), true, Arrays.asList(new Item("Caneta"), new Item("Caderno"))));
		lista.add(new Pedido(2, new Cliente("Bruno", null), false, Arrays.asList(new Item("Mochila"))));
		return lista;
	}

	public static class Cliente {
		private String nome;
		/**
		 * The referrer may be null; nested referrers form a chain, for example Carla, then Ana,
		 * then Bruno.
		 */
		private Cliente indicadoPor;
		public Cliente(String nome, Cliente indicadoPor) { this.nome = nome; this.indicadoPor = indicadoPor; }
		public String getNome() { return nome; }
		public Cliente getIndicadoPor() { return indicadoPor; }
		public boolean isIndicado() { return indicadoPor != null; }
	}

	public static class Item {
		private String descricao;
		public Item(String descricao) { this.descricao = descricao; }
		public String getDescricao() { return descricao; }
	}
}
