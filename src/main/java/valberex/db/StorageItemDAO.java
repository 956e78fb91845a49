/*
 * Reads and changes the ALMACEN table, which holds quantities per container, item type, item code
 * and color. getAll joins ALMACEN with ITEMS and COLORES and adds the rows, with their names, to a
 * list the caller supplies. delete, updateContainer and updateQuantity each target one row by the
 * container, type, code and color read from the StorageItem, so the object must still hold the
 * stored key values. changeContainer renames a container in every row, and getContainers lists the
 * distinct containers. Every method uses the inherited connection and turns any exception into a
 * ValberexAppException.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.StorageItem;
import valberex.model.StorageItemList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * DAO para recuperar/grabar información de los items almacenados en las cajas.
 *
 */
public class StorageItemDAO extends AbstractDAO {

	public StorageItemDAO(Connection conn) {
		super(conn);
		this.tableName = "ALMACEN";
	}

	/**
	* Obtiene todos los registros de almacenamiento cargados en la base de datos.
	* @throws ValberexAppException Por error.
	*/
	public void getAll(StorageItemList aStorageList) throws ValberexAppException {
		// This is an inner join, so an ALMACEN row with no matching ITEMS or COLORES row is left
		// out. The aliases keep the two NOMBRE columns apart, and rows arrive sorted by container,
		// then item name, then color name.
		String myStatement = "select CONTENEDOR, TIPOITEM, CODIGOITEM, ITEMS.NOMBRE as NOMBREITEM, CODIGOCOLOR, COLORES.NOMBRE as NOMBRECOLOR, CANTIDAD from ALMACEN, ITEMS, COLORES where (ALMACEN.TIPOITEM = ITEMS.TIPO and ALMACEN.CODIGOITEM = ITEMS.CODIGO) and (ALMACEN.CODIGOCOLOR = COLORES.CODIGO) order by CONTENEDOR, NOMBREITEM, NOMBRECOLOR";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				StorageItem anItem = new StorageItem();
				anItem.setContainerId(rs.getString("CONTENEDOR"));
				// Only the first character of TIPOITEM is kept. An empty or null value throws,
				// which ends the load with the items read so far already in the list.
				anItem.setItemType(rs.getString("TIPOITEM").charAt(0));
				anItem.setItemCode(rs.getString("CODIGOITEM"));
				anItem.setItemName(rs.getString("NOMBREITEM"));
				anItem.setColorCode(rs.getInt("CODIGOCOLOR"));
				anItem.setColorName(rs.getString("NOMBRECOLOR"));
				anItem.setQuantity(rs.getInt("CANTIDAD"));
				// The list is not cleared first, so calling this twice with the same list adds
				// every row twice.
				aStorageList.add(anItem);
			}
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al cargar los registros de almacenamiento.",
					"StorageItemDAO:getAll");
		}		
	}

	
	/**
	* Borra un registro de la tabla ALMACEN.
	* @throws ValberexAppException Por error.
	*/
	public void delete(StorageItem anItem) throws ValberexAppException {
		String myStatement = "delete from ALMACEN where CONTENEDOR = ? and TIPOITEM = ? and CODIGOITEM = ? and CODIGOCOLOR = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))	
		{
			ps.setObject(1, anItem.getContainerId(), java.sql.Types.VARCHAR);
			// Adding "" turns the one-character type back into a string for the VARCHAR column,
			// the reverse of charAt(0) in getAll.
			ps.setObject(2, anItem.getItemType()+"", java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getItemCode(), java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getColorCode(), java.sql.Types.INTEGER);
			// The update count is ignored, so a key that matches no row deletes nothing and raises
			// no error.
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al borrar el elemento.", "ItemDAO:delete");
		}		
	}
	
	/**
	* Actualiza un campo del registro de la tabla ALMACEN.
	* @throws ValberexAppException Por error.
	*/
	public void updateContainer(StorageItem anItem, String newContainer) throws ValberexAppException {
		// Only the database row changes. anItem keeps its old containerId, so later calls with it
		// would match nothing until the caller updates the object.
		String myStatement = "update ALMACEN set CONTENEDOR = ? where CONTENEDOR = ? and TIPOITEM = ? and CODIGOITEM = ? and CODIGOCOLOR = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))	
		{
			ps.setObject(1, newContainer, java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getContainerId(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getItemType()+"", java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getItemCode(), java.sql.Types.VARCHAR);
			ps.setObject(5, anItem.getColorCode(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al actualizar el elemento.", "ItemDAO:updateContainer");
		}		
	}
	
	/**
	* Actualiza un campo del registro de la tabla ALMACEN.
	* @throws ValberexAppException Por error.
	*/
	public void updateQuantity(StorageItem anItem, int newQuantity) throws ValberexAppException {
		String myStatement = "update ALMACEN set CANTIDAD = ? where CONTENEDOR = ? and TIPOITEM = ? and CODIGOITEM = ? and CODIGOCOLOR = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))	
		{
			// newQuantity is written as given, with no range check. Zero or a negative value is
			// stored as is.
			ps.setObject(1, newQuantity, java.sql.Types.INTEGER);
			ps.setObject(2, anItem.getContainerId(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getItemType()+"", java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getItemCode(), java.sql.Types.VARCHAR);
			ps.setObject(5, anItem.getColorCode(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al actualizar el elemento.", "ItemDAO:updateQuantity");
		}		
	}

	/**
	* Actualiza el nombre del contenedor en todos los registros que lo utilicen.
	* @throws ValberexAppException Por error.
	*/
	public void changeContainer(String oldContainer, String newContainer) throws ValberexAppException {
		// With no item or color filter, every row in oldContainer moves to newContainer. For
		// example, rows in containers A, A and B renamed from A to C become C, C and B.
		String myStatement = "update ALMACEN set CONTENEDOR = ? where CONTENEDOR = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))	
		{
			ps.setObject(1, newContainer, java.sql.Types.VARCHAR);
			ps.setObject(2, oldContainer, java.sql.Types.VARCHAR);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al modificar contenedor.", "ItemDAO:changeContainer");
		}		
	}
	
	/**
	 * Obtener la relación de contenedores cargados en la base de datos.
	 * @return ArrayList con los valores de los contenedores.
	 * @throws ValberexAppException Por error.
	 */
	public ArrayList<String> getContainers() throws ValberexAppException {
		String myStatement = "select distinct CONTENEDOR from ALMACEN order by CONTENEDOR";
		// The list starts empty, so an empty table returns an empty list rather than null.
		ArrayList<String> res = new ArrayList<String>(0);
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				res.add(rs.getString(1));
			} // while
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al leer los contenedores.", "StorageItemDAO:getContainers");
		}
		return res;
	}
}
