package baseapp.control;

/**
 * The event type constants repeat ProgressNotifier's values 1, 2 and 3.
 */
public interface ProgressListener {

	public final static int PROCESS_START= 1;
	public final static int PROCESS_UPDATE= 2;
	public final static int PROCESS_END= 3;
	
	// Recibe los eventos START, UPDATE o END, incluye String y entero (progreso)
	public void processEvent(int eventType, String message, int progress);
	
}
