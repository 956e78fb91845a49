/*
 * Exports model lists to Excel 97 (.xls) workbooks through Apache POI, with one overloaded
 * writeToFile for each kind of list: sets, items and storage items. Each method builds a single
 * sheet in memory with a Spanish header in row 0 and appends one row per exported element from row
 * 1 on. It then sizes the columns to their content, and only after that opens the target file and
 * writes the workbook. Each method returns the number of data rows written, header excluded, and
 * turns any failure into a ValberexAppException.
 */
package valberex.model.export;

import valberex.model.ValberexAppException;
import valberex.model.Item;
import valberex.model.ItemList;
import valberex.model.Set;
import valberex.model.SetList;
import valberex.model.StorageItem;
import valberex.model.StorageItemList;

import java.io.FileOutputStream;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelFileWriter {

	/**
	 * Value of the format argument of the ItemList export that adds a single quantity column after
	 * the five common ones.
	 */
	public static int FORMAT_LIST = 0;
	/**
	 * Value of the format argument for the verification layout, which adds an extra-part flag plus
	 * available and required quantities so the sheet shows what is on hand against what is needed;
	 * any other format value gets only the five common columns.
	 */
	public static int FORMAT_VERIFICATION = 1;

	/**
	 * Write a SetList to a Excel File.
	 * @param filename
	 * @param aSetList
	 * @throws ValberexAppException 
	 */
	public int writeToFile(String filename, SetList aSetList) throws ValberexAppException {
		// Counts the selected sets written and also gives the next row index, so rows stay
		// contiguous when sets are skipped.
		int result = 0;
		try(HSSFWorkbook book = new HSSFWorkbook();) {
			HSSFSheet sheet = book.createSheet("Sets");
			HSSFCell cell = null;
			
			HSSFRow row = sheet.createRow(0);

			/** Header definition row **/
			cell = row.createCell(0);
			cell.setCellValue("Categoría");
			cell = row.createCell(1);
			cell.setCellValue("Código Set");
			cell = row.createCell(2);
			cell.setCellValue("Nombre Set");
			cell = row.createCell(3);
			cell.setCellValue("Unidades");
			cell = row.createCell(4);
			cell.setCellValue("Núm Piezas");
			cell = row.createCell(5);
			cell.setCellValue("Núm Piezas extra");
			cell = row.createCell(6);
			cell.setCellValue("Núm Minifigs");
			cell = row.createCell(7);
			cell.setCellValue("Etiquetas");

			Iterator<Set> iSet = aSetList.iterator();

			while (iSet.hasNext()) {
				Set aSet = iSet.next();
				// Unselected sets leave no gap: with A selected, B not and C selected, A goes to
				// row 1 and C to row 2, because the row index is result + 1 and row 0 is the
				// header, and the method returns 2.
				if (aSet.isSelected()) {
					/** Normal rows **/
					row = sheet.createRow(result + 1);

					cell = row.createCell(0);
					cell.setCellValue(aSet.getCategoryName());
					cell = row.createCell(1);
					cell.setCellValue(aSet.getCode());
					cell = row.createCell(2);
					cell.setCellValue(aSet.getName());
					cell = row.createCell(3);
					cell.setCellValue(aSet.getQuantity());
					cell = row.createCell(4);
					cell.setCellValue(aSet.countParts());
					cell = row.createCell(5);
					cell.setCellValue(aSet.countExtraParts());
					cell = row.createCell(6);
					cell.setCellValue(aSet.countMinifigs());
					cell = row.createCell(7);
					cell.setCellValue(aSet.getTagsAsString());

					result++;
				}

			}

			// Sizing runs after every row exists, because autoSizeColumn measures the cells
			// present when it is called; the eight columns match the header above.
			for (int i = 0; i < 8; i++) {
				sheet.autoSizeColumn(i);
			}

			// The file is opened only after the whole workbook is built, so a failure while
			// reading the sets throws before the file is created or truncated.
			try (FileOutputStream aStream = new FileOutputStream(filename)) {
				book.write(aStream);
			}
		} catch (Exception ex) {
			// Every failure, whether opening the file, reading the model or writing, reaches the
			// caller as this one ValberexAppException.
			throw ValberexAppException.newProcessErrorException("Error al exportar a fichero Excel", "ExcelFileWriter::writeToFile");
		}

		return result;
	}

	/**
	 * Write an ItemList ( inventory, missing items, etc) to an Excel file.
	 * @param filename
	 * @param anItemList
	 * @param format
	 * @throws ValberexAppException 
	 */
	public int writeToFile(String filename, ItemList anItemList, int format) throws ValberexAppException {
		// Plays the same double role as in the SetList export: count of selected items and offset
		// of the next data row.
		int result = 0;
		try (HSSFWorkbook book = new HSSFWorkbook();){
			HSSFSheet sheet = book.createSheet("Inventory");
			HSSFCell cell = null;
			
			HSSFRow row = sheet.createRow(0);

			/** Header definition row **/
			cell = row.createCell(0);
			cell.setCellValue("Tipo");
			cell = row.createCell(1);
			cell.setCellValue("Código Color");
			cell = row.createCell(2);
			cell.setCellValue("Color");
			cell = row.createCell(3);
			cell.setCellValue("Código Pieza");
			cell = row.createCell(4);
			cell.setCellValue("Nombre Pieza");

			/** Remaining header columns depend upon the required format **/
			if (format == FORMAT_VERIFICATION) {
				cell = row.createCell(5);
				cell.setCellValue("Es Extra");
				cell = row.createCell(6);
				cell.setCellValue("Disponibles");
				cell = row.createCell(7);
				cell.setCellValue("Requeridas");
			} else if (format == FORMAT_LIST) {
				cell = row.createCell(5);
				cell.setCellValue("Cantidad");
			}

			Iterator<Item> iItem = anItemList.iterator();

			while (iItem.hasNext()) {
				Item anItem = iItem.next();
				if (anItem.isSelected()) {
					/** Normal rows **/
					row = sheet.createRow(result + 1);

					cell = row.createCell(0);
					// Concatenating with an empty string stores the type as a text cell whatever
					// its Java type.
					cell.setCellValue("" + anItem.getType());
					cell = row.createCell(1);
					// The color code is stored as a numeric cell, while the part code in column 3
					// is forced to text.
					cell.setCellValue(Integer.valueOf(anItem.getColorCode()).intValue());
					cell = row.createCell(2);
					cell.setCellValue(anItem.getColorName());
					cell = row.createCell(3);
					cell.setCellValue("" + anItem.getCode());
					cell = row.createCell(4);
					cell.setCellValue(anItem.getName());

					if (format == FORMAT_VERIFICATION) {
						cell = row.createCell(5);
						if (anItem.isExtra()) {
							cell.setCellValue("Si");
						} else {
							cell.setCellValue("No");
						}

						cell = row.createCell(6);
						cell.setCellValue(anItem.getQuantity());
						cell = row.createCell(7);
						cell.setCellValue(anItem.getRequiredQuantity());
					} else if (format == FORMAT_LIST) {
						cell = row.createCell(5);
						cell.setCellValue(anItem.getQuantity());
					}

					result++;
				}
			}

			// Eight columns cover the verification layout; in the list layout the columns after 5
			// hold no cells.
			for (int i = 0; i < 8; i++) {
				sheet.autoSizeColumn(i);
			}

			try (FileOutputStream aStream = new FileOutputStream(filename)) {
				book.write(aStream);
			}
		
		}catch (Exception ex){
			throw ValberexAppException.newProcessErrorException("Error al exportar a fichero Excel", "ExcelFileWriter::writeToFile");			
		}
		// Number of selected items written, header excluded.
		return result;
	}

	
	/**
	 * Write an StorageItemList ( Storage content list) to an Excel file.
	 * @param filename
	 * @param anItemList
	 * @throws ValberexAppException 
	 */
	public int writeToFile(String filename, StorageItemList anItemList) throws ValberexAppException {
		// Unlike the other two exports there is no selection check here, so every storage item
		// yields a row and the count equals the number of items iterated.
		int result = 0;
		try (HSSFWorkbook book = new HSSFWorkbook()){
		
			HSSFSheet sheet = book.createSheet("Storage");
			HSSFCell cell = null;
			
			HSSFRow row = sheet.createRow(0);
		
			/** Header definition row **/
			cell = row.createCell(0);
			cell.setCellValue("Contenedor");
			cell = row.createCell(1);
			cell.setCellValue("Tipo");
			cell = row.createCell(2);
			cell.setCellValue("Código Pieza");
			cell = row.createCell(3);
			cell.setCellValue("Nombre Pieza");
			cell = row.createCell(4);
			cell.setCellValue("Código Color");
			cell = row.createCell(5);
			cell.setCellValue("Nombre Color");
			cell = row.createCell(6);
			cell.setCellValue("Cantidad");
			
			Iterator<StorageItem> iItem = anItemList.iterator();
		
			while (iItem.hasNext()) {
				StorageItem anItem = iItem.next();
				
					/** Normal rows **/
					row = sheet.createRow(result + 1);
		
					cell = row.createCell(0);
					// Container id, item type and item code are forced to text cells by
					// concatenation with an empty string.
					cell.setCellValue(""+anItem.getContainerId());
					cell = row.createCell(1);
					cell.setCellValue(""+anItem.getItemType());
					cell = row.createCell(2);
					cell.setCellValue(""+anItem.getItemCode());
					cell = row.createCell(3);
					cell.setCellValue(anItem.getItemName());
					cell = row.createCell(4);
					cell.setCellValue(anItem.getColorCode());
					cell = row.createCell(5);
					cell.setCellValue(anItem.getColorName());
					cell = row.createCell(6);
					cell.setCellValue(anItem.getQuantity());
		
					result++;
			}
		
			// Seven columns here, matching the seven-column storage header.
			for (int i = 0; i < 7; i++) {
				sheet.autoSizeColumn(i);
			}
		
			try (FileOutputStream aStream = new FileOutputStream(filename)) {
				book.write(aStream);
			}
			
		} catch (Exception ex){
			throw ValberexAppException.newProcessErrorException("Error al exportar a fichero Excel", "ExcelFileWriter::writeToFile");
		}	
		return result;
	}
}
