/*
 * Runs demo print jobs on one or two JavaPOS receipt printers and writes every step, event and
 * caught exception to one shared text area. open1 or open2 opens, claims and enables a printer,
 * the print, font and barcode methods send output to it, and close1 or close2 undoes the opening
 * in reverse order, so each print method needs its printer's open method to have run first. Each
 * opened printer gets this object as its output-complete and status-update listener, so events
 * from both devices land in the same area. No method rethrows: every exception is caught and
 * appended to the text area.
 */
import java.util.Date;

import javax.swing.JTextArea;

import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

class pptest implements OutputCompleteListener, StatusUpdateListener {

	/**
	 * Null until open1 runs; print1, printFontCP, printFontArea, printBarCode and print3 all print
	 * to it.
	 */
	public POSPrinter pp1;
	/**
	 * Null until open2 runs; print2 and print3 print to it.
	 */
	public POSPrinter pp2;
	/**
	 * Receives every log line and event message; set once by the constructor.
	 */
	JTextArea jta = null;

	/**
	 * Called by the printer service when queued output finishes; the output id and source show
	 * which printer and which request completed.
	 */
	public void outputCompleteOccurred(
		OutputCompleteEvent oce) {
		jta.append("\n --- ppoc   " + oce.getOutputID()
			+ "  " + oce.getSource().toString());
	}

	/**
	 * Logs the raw integer status code together with the device that reported it.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent sue) {
		jta.append("\n --- ppsu   " + sue.getStatus() + "  "
			+ sue.getSource().toString());

	}

	public pptest(JTextArea j) {
		jta = j;
	}

	/**
	 * Blocks the calling thread for i milliseconds; an interruption ends the wait early and is
	 * logged, not propagated.
	 */
	void waitx(int i) {
		try {
			Thread.sleep(i);
		} catch (Exception ee) {
			jta.append("\n waitx error: " + ee);
		}
	}

	public void open1() {
		jta.append("\n --- opening pp1");
		try {
			pp1 = new POSPrinter();
			pp1.addOutputCompleteListener(this);
			pp1.addStatusUpdateListener(this);
			// Opens by the logical name "PP Demo", which the JavaPOS configuration must map to a
			// service, then claims exclusive access waiting up to 1000 ms; enabling is done only
			// after the claim.
			pp1.open("PP Demo");
			pp1.claim(1000);
			pp1.setDeviceEnabled(true);
			jta.append("\n --- pp1 opened");
			// Logs the supported character sets and line widths, which tell which values
			// printFontCP can usefully pass.
			jta.append("\n CharacterSetList="
				+ pp1.getCharacterSetList());
			jta.append("\n CharacterSet=" + pp1.getCharacterSet());
			jta.append("\n RecLineCharsList="
				+ pp1.getRecLineCharsList());
			jta.append("\n RecLineChars=" + pp1.getRecLineChars());
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}

	public void open2() {
		jta.append("\n --- opening pp2");
		try {
			pp2 = new POSPrinter();
			pp2.addOutputCompleteListener(this);
			pp2.addStatusUpdateListener(this);
			pp2.open("PP Demo2");
			pp2.claim(1000);
			pp2.setDeviceEnabled(true);
			jta.append("\n --- pp2 opened");

		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}

	public void close1() {
		try {
			jta.append("\n --- closing pp1");
			// Undoes open1 in reverse: listeners off, disable, release the claim, then close. If
			// open1 never ran, pp1 is null and the resulting exception is reported as a bad
			// finish.
			pp1.removeOutputCompleteListener(this);
			pp1.removeStatusUpdateListener(this);
			pp1.setDeviceEnabled(false);
			pp1.release();
			pp1.close();
			jta.append("\n JPOS PP Demo 1 - finished");
		} catch (Exception e) {
			jta.append(
				"\n JPOS PP Demo 1 - baddly finished \n" + e);
		}
	}

	public void close2() {
		try {
			jta.append("\n --- closing pp2");
			// Same teardown as close1, applied to pp2.
			pp2.removeOutputCompleteListener(this);
			pp2.removeStatusUpdateListener(this);
			pp2.setDeviceEnabled(false);
			pp2.release();
			pp2.close();
			jta.append("\n JPOS PP Demo 2 - finished");
		} catch (Exception e) {
			jta.append(
				"\n JPOS PP Demo 2 - baddly finished \n" + e);
		}
	}

	public void print1() {
		try {
			jta.append("\n --- printing 1");
			// Cover and paper checks only log a warning; printing continues either way.
			if (pp1.getCoverOpen() == true)
				jta.append("\n pp1.getCoverOpen() == true");
			if (pp1.getRecEmpty() == true)
				jta.append("\n pp1.getRecEmpty() == true");
			jta.append("\n --- starts setBitmap... ");
			// Stores ss.bmp as bitmap number 1 for the receipt station, left aligned, so later
			// output can refer to it by number.
			pp1.setBitmap(1, POSPrinterConst.PTR_S_RECEIPT, "ss.bmp", 0, POSPrinterConst.PTR_BM_LEFT);
			jta.append("\n --- setBitmap finished ");
			waitx(500);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Starts printing test \n");
			// From here receipt output is buffered and only printed when transactionPrint is
			// called with PTR_TP_NORMAL further down.
			pp1.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
			// Synchronous mode makes each following print call return only after it is processed.
			pp1.setAsyncMode(false);
			Date d = new java.util.Date();
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, d.toString());
			// Output is printed upside down until rotatePrint is called with PTR_RP_NORMAL.
			pp1.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_ROTATE180);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(999) + "\n");
			pp1.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "", POSPrinterConst.PTR_BCS_Code39, 90, 0, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(888) + "\n");
			pp1.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
			pp1.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
			pp1.printBitmap(POSPrinterConst.PTR_S_RECEIPT, "tt.bmp", 0, POSPrinterConst.PTR_BM_LEFT);

			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
			jta.append("\n --- printing done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	/**
	 * Prints the requested code page number, switches the character set only when the number is
	 * positive, then reads the active set back, logging it and printing it, so the receipt shows
	 * whether the switch took effect. For "437" setCharacterSet(437) is called; "0" or "-5" keeps
	 * the current set; "abc" throws NumberFormatException after the first line has already been
	 * printed.
	 */
	public void printFontCP(String strCP) {
		try {
			jta.append("\n --- print font");
			if (pp1.getCoverOpen() == true)
				jta.append("\n pp1.getCoverOpen() == true");
			if (pp1.getRecEmpty() == true)
				jta.append("\n pp1.getRecEmpty() == true");
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "setCharacterSet == " + strCP + " \n\n");
			int cp = Integer.parseInt(strCP);
			if (cp > 0)
				pp1.setCharacterSet(cp);
			jta.append("\n getCharacterSet == " + pp1.getCharacterSet());
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "getCharacterSet == " + pp1.getCharacterSet() + " \n\n");
			jta.append("\n --- print font done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	/**
	 * Prints one caller-supplied line on pp1 with a newline appended.
	 */
	public void printFontArea(String line) {
		try {
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, line + "\n");
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	public void printBarCode(String dataX) {
		try {
			jta.append("\n --- print barcode");
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Barcode printing test \n\n");
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Barcode type == Code93 \n\n");
			// Code93 barcode from the caller's data, centered, with the readable text printed
			// below it; any rejection by the service is caught and logged.
			pp1.printBarCode(POSPrinterConst.PTR_S_RECEIPT, dataX, POSPrinterConst.PTR_BCS_Code93, 250, 90, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
			jta.append("\n --- print barcode done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	/**
	 * Runs the print1 sequence on pp2, but with asynchronous mode on, so print calls return once
	 * queued and completion arrives later through outputCompleteOccurred.
	 */
	public void print2() {
		try {
			System.out.println(" --- printing 2");
			jta.append("\n --- printing 2");
			if (pp2.getCoverOpen() == true)
				jta.append("\n pp2.getCoverOpen() == true");
			if (pp2.getRecEmpty() == true)
				jta.append("\n pp2.getRecEmpty() == true");
			pp2.setBitmap(1, POSPrinterConst.PTR_S_RECEIPT, "ss.bmp", 0, POSPrinterConst.PTR_BM_LEFT);
			jta.append("\n --- setBitmap finished ");
			pp2.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
			pp2.setAsyncMode(true);
			Date d = new java.util.Date();
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, d.toString());
			pp2.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_ROTATE180);
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(999) + "\n");
			pp2.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "", POSPrinterConst.PTR_BCS_Code39, 90, 0, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(888) + "\n");
			pp2.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
			pp2.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
			pp2.printBitmap(POSPrinterConst.PTR_S_RECEIPT, "tt.bmp", 0, POSPrinterConst.PTR_BM_LEFT);
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\u001b|1B aPP this is a test \n");
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	/**
	 * Interleaves output to both printers, so open1 and open2 must both have run; only pp1 is
	 * placed in transaction mode and rotated.
	 */
	public void print3() {
		try {
			System.out.println(" --- printing 3");
			jta.append("\n --- printing 3");
			if (pp1.getCoverOpen() == true)
				jta.append("\n pp1.getCoverOpen() == true");
			if (pp1.getRecEmpty() == true)
				jta.append("\n pp1.getRecEmpty() == true");
			pp1.setBitmap(
				1,
				POSPrinterConst.PTR_S_RECEIPT,
				"ss.bmp",
				0,
				POSPrinterConst.PTR_BM_LEFT);
			jta.append("\n --- setBitmap finished ");
			// pp2 gets its own copy of bitmap 1, because stored bitmaps belong to each device
			// separately.
			pp2.setBitmap(
				1,
				POSPrinterConst.PTR_S_RECEIPT,
				"ss.bmp",
				0,
				POSPrinterConst.PTR_BM_LEFT);
			jta.append("\n --- setBitmap finished ");
			pp1.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
			// Asynchronous mode is switched on after the transaction begins, so pp1's calls are
			// queued into the open transaction.
			pp1.setAsyncMode(true);
			Date d = new java.util.Date();
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, d.toString());
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, d.toString());
			pp1.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_ROTATE180);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(999) + "\n");
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(999) + "\n");
			pp1.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "", POSPrinterConst.PTR_BCS_Code39, 90, 0, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			pp2.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "123456789", POSPrinterConst.PTR_BCS_Code39, 90, 0, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(888) + "\n");
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, Integer.toString(888) + "\n");
			pp1.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
			pp1.printBitmap(POSPrinterConst.PTR_S_RECEIPT, "tt.bmp", 0, POSPrinterConst.PTR_BM_LEFT);
			pp2.printBitmap(POSPrinterConst.PTR_S_RECEIPT, "tt.bmp", 0, POSPrinterConst.PTR_BM_LEFT);
			// Ending pp1's transaction only now releases its buffered output, after pp2 has
			// already received all of its own output directly.
			pp1.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
			pp1.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
			pp2.printNormal(POSPrinterConst.PTR_S_RECEIPT, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}

}
