package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.Tag;
import valberex.model.TagList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Stores tags in ETIQUETAS, where each tag has a numeric id and a label.
 */
public class TagDAO extends AbstractDAO {

	TagDAO myInstance = null;
	public TagDAO(Connection conn) {
		super(conn);
	}

	/**
	 * Save tag in the database and assing an ID to the tag
	 * @param aTag Tag to be saved
	 * @throws ValberexAppException If there is DB problems
	 */
	public void save(Tag aTag) throws ValberexAppException {
		// A null tag is ignored without error.
		if (aTag!= null)
		{
			// An id of 0 marks a tag not yet stored, so it is inserted. Any other id is treated as
			// an existing row and updated.
			if (aTag.getId()==0)
			{
				insert(aTag);
			}
			else
				update(aTag);
		}
	}

	/**
	 * Insert tag into the DB and assign it the ID generated for the new row
	 * @param aTag	Tag to save
	 * @throws ValberexAppException If there is DB problems
	 */
	public void insert(Tag aTag) throws ValberexAppException{
		String myStatement = "insert into ETIQUETAS (ETIQUETA) values (?)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement, Statement.RETURN_GENERATED_KEYS))
		{
			ps.setObject(1, aTag.getLabel(), java.sql.Types.VARCHAR);
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next()) aTag.setId(rs.getInt(1));
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al guardar una etiqueta", "TagDAO:insert");
		}		
	}

	/**
	 * update an existing tag
	 * @param aTag Tag to save
	 * @throws ValberexAppException If there is DB problems
	 */
	public void update(Tag aTag) throws ValberexAppException {
		String myStatement = "update ETIQUETAS set ETIQUETA = ? where ID_ETIQUETA = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ps.setObject(1, aTag.getLabel(), java.sql.Types.VARCHAR);
			ps.setObject(2, aTag.getId(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al actualizar una etiqueta", "TagDAO:update");
		}
	}

	/**
	 * Get all tags in the database
	 * @param aTagList TagList that will containt the result
	 * @throws ValberexAppException If there is DB problems
	 */
	public void getAll(TagList aTagList) throws ValberexAppException {
		// Tags are added in label order as sorted by the database.
		String myStatement = "select * from Etiquetas order by ETIQUETA";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				Tag aTag = new Tag(rs.getString("ETIQUETA"));
				aTag.setId(rs.getInt("ID_ETIQUETA"));
				aTagList.add(aTag);
			}
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al recuperar las etiquetas", "TagDAO:getAll");
		}		
	}

	/**
	 * Delete a tag from the DB
	 * @param aTag	Tag to delete
	 * @throws ValberexAppException If there is DB problems
	 */
	public void delete(Tag aTag) throws ValberexAppException {
		// Only the ETIQUETAS row is deleted. This statement leaves ETIQUETASET untouched.
		String myStatement = "delete from ETIQUETAS where ID_ETIQUETA = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement))
		{
			ps.setObject(1, aTag.getId(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		}
		catch (Exception ex)
		{
			throw ValberexAppException.newProcessErrorException("Error al borrar la etiqueta", "TagDAO:delete");
		}
	}
}
