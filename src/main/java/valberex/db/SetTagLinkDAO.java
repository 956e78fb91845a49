package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.Set;
import valberex.model.SetList;
import valberex.model.SetTagLink;
import valberex.model.Tag;
import valberex.model.TagList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

/**
 * Reads and writes the ETIQUETASET rows that link a set to a tag. A link is identified only by the
 * pair of set id and tag id.
 */
public class SetTagLinkDAO extends AbstractDAO {

	public SetTagLinkDAO(Connection conn) {
		super(conn);
	}

	/**
	 * Get all the links between a set and a tag
	 * @param sets	list of Sets in the memory app
	 * @param tags	list of Tags in the memory app
	 * @throws ValberexAppException If there is DB problems
	 */
	public void getAllLinks(SetList sets, TagList tags) throws ValberexAppException {
		String myStatement = "select * from ETIQUETASET";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				int aSetId = rs.getInt("ID_SET");
				int aTagId = rs.getInt("ID_ETIQUETA");
				// A row whose set or tag is not in the in-memory lists is skipped without error,
				// so the link is never created.
				Set aSet = sets.findSetWithId(aSetId);
				Tag aTag = tags.findTagId(aTagId);
				if (aSet != null && aTag != null)
				{
					SetTagLink.createLink(aSet, aTag);
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure aborts the whole load, including a bad row. Links created before the
			// failure stay in memory.
			throw ValberexAppException.newProcessErrorException("Error al recuperar las conexiones Set Tag","SetTagLinkDAO:getAllLinks");
		}		
	}

	/**
	 * Delete a relationship between a Set and a Tag
	 * @param aLink	link between a Set and a Tag
	 * @throws ValberexAppException If there is DB problems
	 */
	public void delete(SetTagLink aLink) throws ValberexAppException {
		// Matching no row is not an error, so deleting an absent link passes silently.
		String myStatement = "Delete from EtiquetaSet where ID_SET = ? and ID_ETIQUETA = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ps.setObject(1, aLink.getSet().getSetId(), Types.INTEGER);
			ps.setObject(2, aLink.getTag().getId(), Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al borrar conexi\u00f3n Set Tag", "SetTagLinkDAO:delete");
		}		
	}

	/**
	 * Save a relationship between a Set and a Tag
	 * @param aLink	link between a Set and a Tag
	 * @throws ValberexAppException If there is DB problems
	 */
	public void save(SetTagLink aLink) throws ValberexAppException {
		// The pair is not checked for an existing row first. A repeated save inserts again or
		// fails, as the table decides.
		String myStatement = "Insert into EtiquetaSet (ID_SET, ID_ETIQUETA) values(?,?)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ps.setObject(1, aLink.getSet().getSetId(), Types.INTEGER);
			ps.setObject(2, aLink.getTag().getId(), Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al guardar conexi\u00f3n Set Tag", "SetTagLinkDAO:save");
		}		
	}
}
