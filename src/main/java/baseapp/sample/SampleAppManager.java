/*
 * Minimal application manager: initialize ignores its properties and returns "1.0", while the
 * other three overrides have empty bodies.
 */
package baseapp.sample;

import baseapp.control.ActionRequest;
import baseapp.control.AppManager;

import java.util.Properties;

import javax.swing.JFrame;

public class SampleAppManager  extends AppManager {

	@Override
	public String initialize(Properties myProperties) {
		String version = "1.0";
		return version;
	}

	@Override
	public void destroy() {

	}

	@Override
	public void loadMainWindow(JFrame myMainWindow) {

	}

	@Override
	public void processActionRequest(ActionRequest anAction) {

	}

}
