/*
 * Downloads catalog XML files and item images from the remote catalog site into local folders
 * under data and images. XML downloads go through downloadPost, which first logs in via isLoggedIn
 * and sends the shared HttpClientContext, so the session cookies from login reach later POSTs.
 * Image downloads use a plain GET without that context. Each download writes to
 * targetPath/fileName through FileResponseHandler, and a zero written length makes the caller
 * delete the file and return null. Credentials are read from ConfigurationManager at construction,
 * and testConnection swaps them temporarily to try a login.
 */
package valberex.model;

import java.io.File;
import java.net.URLEncoder;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.protocol.HttpClientContext;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.entity.StringEntity;

public class RemoteCatalog {

	// Dirección del catálogo remoto; se puede cambiar con -Dvalberex.catalog.url=http://localhost:8089
	private static final String CATALOG_URL = System.getProperty("valberex.catalog.url", "https://www.bricklink.com");
	private String loginUrl = CATALOG_URL + "/ajax/renovate/loginandout.ajax";
	
	/**
	 * Static, so it is shared by every instance, and each constructor replaces it. Creating a new
	 * RemoteCatalog therefore drops the login session held by earlier ones.
	 */
	private static HttpClientContext connContext;
	private boolean loggedIn = false;
	private boolean connectionAvailable = true;
	private String cnUserid = null;
	private String cnPassword = null;
	

	public RemoteCatalog() {
		connContext = HttpClientContext.create();

		// If the lookup throws, the exception is only printed and the credentials stay null.
		try {
			cnUserid = ConfigurationManager.instance().get("BRICKLINK_ID");
			cnPassword = ConfigurationManager.instance().get("BRICKLINK_PASS");
		} catch (ValberexAppException exc) {
			System.out.println(exc.toString());
		}
	}
	
    private boolean isLoggedIn() {
    	
    	// A login is attempted only while loggedIn is false. A failed attempt leaves it false, so
    	// the next download tries again.
    	if(connectionAvailable && !loggedIn) {
    		try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
	            HttpPost postRequest = new HttpPost(loginUrl);
	
	            StringBuilder sBuffer = new StringBuilder();
		        // Both values are URL-encoded as UTF-8 to form a valid form body; the leading "&"
		        // before the first pair is kept as written.
		        sBuffer.append("&userid=").append(URLEncoder.encode(cnUserid, "UTF-8"));
		        sBuffer.append("&password=").append(URLEncoder.encode(cnPassword, "UTF-8"));
		        sBuffer.append("&override=").append("false");
		        sBuffer.append("&keepme_loggedin=").append("true");
	            
	            StringEntity entLogin = new StringEntity( sBuffer.toString(),  
	            										  ContentType.APPLICATION_FORM_URLENCODED );
	            postRequest.setEntity(entLogin);
	            
	            BasicResponseHandler myHandler = new BasicResponseHandler();

	            // Passing connContext here is what stores the session, so that downloadPost, which
	            // sends the same context, is authenticated.
	            String response = httpClient.execute(postRequest, connContext, myHandler);           
	            if(response != null) {
	            	
	            	// The handler parses the response body, and its fields can only be read after
	            	// execute has returned.
	            	Integer returnCode = myHandler.getInt("returnCode");
	            	String returnMessage = myHandler.getString("returnMessage");
	            	
		            if(returnCode == 0) {
		                Integer usernumber = myHandler.getInt("user_no");
		                String username = myHandler.getString("user_name");
		            	System.out.println("Usuario: " + usernumber + " - " + username);
		                loggedIn = true;
		            } else if(returnCode == -4) {
		            	System.out.println("Error " + returnCode + " - " + returnMessage);
		            	System.out.println("Código de retorno -4. Si ya está conectado, pongo el loggedIn a true");
		                loggedIn = true;
		            } else {
		            	System.out.println("Error " + returnCode + " - " + returnMessage);
		            }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
    		
    	}
    	
        return loggedIn;
    }
    
    /**
     * No context is sent, so image requests carry no session. It returns the length reported by
     * the handler, or 0 if anything throws.
     */
    private long downloadGet(String address, String localFileName) {
    	 
    	long numWritten = 0L;
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
        	 
            HttpGet getRequest = new HttpGet(address);
            FileResponseHandler myFileHandler = new FileResponseHandler(localFileName);
            
            httpClient.execute(getRequest, myFileHandler);
            numWritten = myFileHandler.getReadLength(); 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numWritten;
    }

    /**
     * If the login check fails, no request is made and 0 is returned. Exceptions inside the
     * request are caught here, so callers see 0 instead of an exception.
     */
    private long downloadPost(String address, String parameters, String localFileName)
    		throws Exception {

    	long numWritten = 0L;
    	if(isLoggedIn()) {
            try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
           	 
                HttpPost postRequest = new HttpPost(address);
                StringEntity entParams = new StringEntity(parameters, ContentType.APPLICATION_FORM_URLENCODED);
                postRequest.setEntity(entParams);

                FileResponseHandler myFileHandler = new FileResponseHandler(localFileName);
                httpClient.execute(postRequest, connContext, myFileHandler);
                numWritten = myFileHandler.getReadLength(); 
            } catch(Exception e) {
            	e.printStackTrace();
            }
		}
        return numWritten;
    }

	/**
	 * The File is built even after a failed download so that any empty or partial file left at the
	 * path is deleted. Only a non-zero length returns it.
	 */
	private File getFile(String fileName, String fileBaseURL, String parameters, String targetPath) {
		
		File aFile = null;
		
		// Si la descarga devuelve longitud 0, el archivo se considera fallido
		long fileLength = 0;

		try {
			fileLength = downloadPost(fileBaseURL, parameters, targetPath + "/" + fileName);
		} 
		catch (Exception e) {}
		aFile = new File(targetPath + "/" + fileName);
		if(fileLength == 0) {
			aFile.delete();
			aFile = null;
		}
		return aFile;
	}

	private File getImageFile(String fileName, String fileBaseURL, String targetPath) {

		File aFile = null;

		// Si la descarga devuelve longitud 0, el archivo se considera fallido
		long fileLength = downloadGet(fileBaseURL, targetPath + "/" + fileName);

		aFile = new File(targetPath + "/" + fileName);
		if (fileLength == 0) {
			aFile.delete();
			aFile = null;
		}
		return aFile;
	}
	
	
	/**
	 * The item type picks the folder. For example, 'S' with "1234-1" posts
	 * itemTypeInv=S&itemNo=1234-1 and saves to data/sets/S-1234-1.xml. Other types leave
	 * targetPath empty.
	 */
	public File getInventory(char itemType, String itemCode) {
		
		String fileBaseURL = CATALOG_URL + "/catalogDownload.asp?a=a";
		
		String fileName = itemType + "-" + itemCode + ".xml";
		
		String targetPath = "";
		switch (itemType) {
			case 'S':
				targetPath = "data/sets";
				break;
			case 'M':
				targetPath = "data/minifigs";
				break;
			case 'P':
				targetPath = "data/parts";
				break;
			default:
				break;
		}		
		String parameters = "viewType=4&downloadType=X&itemTypeInv=" + itemType + "&itemNo=" + itemCode;

		return getFile(fileName, fileBaseURL, parameters, targetPath);
	}
	
	public File getSetImage(String setCode) {

		String fileBaseURL = CATALOG_URL + "/SL";
		String fileName;
		String targetPath = "images/sets";

		// Si hay subset "_xx", lo quito para armar la imagen
		if(setCode.contains("_")) {
			fileName = setCode.substring(0,setCode.indexOf("_")) + ".jpg";
		} else {
			fileName = setCode + ".jpg";
		}

		return getImageFile(fileName, fileBaseURL + "/" + fileName, targetPath);
	}
	
	/**
	 * Extensions are tried in the order jpg, gif, png, and the first download with a non-zero
	 * length wins. Each miss deletes its own file, and colorCode also becomes a subfolder.
	 */
	public File getPartImage(String partCode, String colorCode) {

		String baseURL = CATALOG_URL + "/P/" + colorCode;
		String targetPath = "images/parts/" + colorCode;

		// Intento jpg
		File res = getImageFile(partCode + ".jpg", baseURL + "/" + partCode + ".jpg", targetPath);
		// Intento gif
		if (res == null) {
			res = getImageFile(partCode + ".gif", baseURL + "/" + partCode + ".gif", targetPath);
		}
		// Intento png
		if (res == null) {
			res = getImageFile(partCode + ".png", baseURL + "/" + partCode + ".png", targetPath);
		}
		return res;
	}

	public File getMinifigImage(String minifigCode) {

		String baseURL = CATALOG_URL + "/M";
		String minifigsImagesPath = "images/minifigs";

		// Intento jpg
		File res = getImageFile(minifigCode + ".jpg", baseURL + "/" + minifigCode + ".jpg", minifigsImagesPath);
		// Intento gif
		if (res == null) {
			res = getImageFile(minifigCode + ".gif", baseURL + "/" + minifigCode + ".gif", minifigsImagesPath);
		}
		return res;
	}
	
	// Sirve para obtener catálogo de categorías, colores, sets, partes o minifiguras
	public File getCatalogFile(String fileContent) {
	    
		String fileURL = CATALOG_URL + "/catalogDownload.asp?a=a";
		String parameters = "";
		String fileName = fileContent + ".xml";

		// An unmatched name leaves parameters empty but still posts, and the request is saved as
		// fileContent.xml.
		if(fileContent.equals("Categories")) {
			parameters = "viewType=2&downloadType=X";
		} else if(fileContent.equals("Colors")) {
			parameters = "viewType=3&downloadType=X";
		} else if(fileContent.equals("Sets")) {
			parameters = "viewType=0&itemType=S&downloadType=X";
		} else if(fileContent.equals("Parts")) {
			parameters = "viewType=0&itemType=P&downloadType=X";
		} else if(fileContent.equals("Minifigures")) {
			parameters = "viewType=0&itemType=M&downloadType=X";
		}

		return getFile(fileName, fileURL, parameters, "data");
	}
	
	/**
	 * It clears loggedIn to force a fresh login with the given credentials, then restores the old
	 * credentials. loggedIn and the shared context keep the outcome of the test login, so later
	 * downloads reuse that session.
	 */
	public boolean testConnection(String newUserid, String newPassword) {
		boolean result = false;

		String oldUserid = cnUserid;
		String oldPassword = cnPassword;
		cnUserid = newUserid;
		cnPassword = newPassword;
		connectionAvailable = true;
		loggedIn = false;
		result = isLoggedIn();
		cnUserid = oldUserid;
		cnPassword = oldPassword;
		connectionAvailable = true;
		
		return result;
	}


}
