package br.com.dalmeza.EasyWorkingReport.reflaction;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Classe que trata uma fonte de dados contendo itens oriundos de uma lista de objetos Java.
 * O método getFieldValue() desta classe possui recursos Reflection de forma a buscar e retornar 
 * dinâmicamente os valores dos campos cujo nome da coluna é o mesmo nome do atributo do objeto.
 */
public class JRReflectionListDataSource implements JRDataSource {

	private List dataList;

	private int counter;

	private int maxPosition;



	/**
	 * counter starts at -1 so the first next() lands on index 0. An empty list gives maxPosition
	 * -1, so next() is false at once, and a null list throws NullPointerException.
	 */
	public JRReflectionListDataSource(List dataList){
		this.dataList = dataList;
		this.counter = -1;
		this.maxPosition = dataList.size() - 1;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getFieldValue(JRField field) throws JRException {
		Object value = null;
		String fieldNameOriginal = field.getName();
		String fieldName = null;

		// A dotted name walks getters level by level. "cliente.endereco.cidade" calls getCliente
		// on the row, getEndereco on its result, then getCidade.
		while(true) {
			//Contem ponto nesta string (quando possivelmente correspondente a um nível seguinte de pesquisa, cujo nome contem . )
			if(verificaExistenciaPonto(fieldNameOriginal)) {
				fieldName = fieldNameOriginal.substring(0,fieldNameOriginal.indexOf("."));
			} else fieldName = fieldNameOriginal;

			try	{

				// O primeiro nível lê a linha atual; os seguintes, o resultado do nível anterior.
				Object data = fieldNameOriginal.equals(field.getName()) ? dataList.get(counter):value;
				Class clazz = data.getClass();

				Method method = null;	    

				// Only the first letter is upper-cased, so "valorTotal" becomes getValorTotal. An
				// empty segment, as in "a..b", makes charAt fail and yields " ? ".
				fieldName = String.valueOf(fieldName.charAt(0)).toUpperCase() + fieldName.substring(1, fieldName.length());

				// campos do tipo boolean (java.lang.Boolean) usam o getter "is" no último nível do nome
				if (fieldName != null && field.getValueClass().equals(Boolean.class) && !verificaExistenciaPonto(fieldNameOriginal)){

					method = clazz.getMethod("is" + fieldName);
					value = method.invoke(data);

				} // demais tipos e níveis usam o getter "get"
				else if (fieldName != null){

					method = clazz.getMethod("get" + fieldName);
					value = method.invoke(data);

					// With description NIVEL the value must be a List and becomes a nested
					// reflection source for a subreport. Other collections become a bean
					// collection source.
					if (field != null && "NIVEL".equals(field.getDescription())){
						
						value = new JRReflectionListDataSource((List)value);
					} 
					else if (value instanceof Collection){
						value = new JRBeanCollectionDataSource((Collection)value);
					}

				} // caso contrário, exibe uma mensagem informando que não existe campo
				else {
					value = "null field";
				}
			}
			catch (Throwable ex ){
				// Any failure, such as a missing getter or a getter that throws, yields the text "
				// ? " instead of stopping the fill. On a dotted name the later levels then run
				// against that string and also yield " ? ".
				value = " ? ";				
			}

			//Testa se este nível de pesquisa foi a última (ou a única) e se houver - continua a pesquisa para os níveis seguintes.
			if(!verificaExistenciaPonto(fieldNameOriginal)){
				break;
			}	 
			else {//Extrai o proximo nivel a ser pesquisado
				fieldNameOriginal = fieldNameOriginal.substring(fieldNameOriginal.indexOf(".")+1,fieldNameOriginal.length());
			}
		}

		return value;

	}


	@Override
	public boolean next() throws JRException {
		counter++;
		// For three items next() returns true for indexes 0, 1 and 2 and false afterwards.
		return (counter <= maxPosition);
	}

	@Override
	public String toString(){
		return "JRReflectionListDataSource: # itens: " + (dataList != null ? dataList.size():0);
	}

	@Override
	protected void finalize() throws Throwable {
		dataList = null;
		super.finalize();
	}

	
	private boolean verificaExistenciaPonto(String fieldNameOriginal) {
		boolean contemPonto = false;
		for(int i = 0; i < fieldNameOriginal.length();i++) {
			char c  = fieldNameOriginal.charAt(i);
			if(c == '.') {
				contemPonto = true;
				break;
			}
		}
		return contemPonto;
	}



}
