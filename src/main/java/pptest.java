import java.util.Date;

import javax.swing.JTextArea;

import jpos.POSPrinter;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

class pptest implements OutputCompleteListener, StatusUpdateListener {

	public POSPrinter pp1;
	public POSPrinter pp2;
	JTextArea jta = null;

	public void outputCompleteOccurred(
		OutputCompleteEvent oce) {
		jta.append("\n --- ppoc   " + oce.getOutputID()
			+ "  " + oce.getSource().toString());
	}

	public void statusUpdateOccurred(StatusUpdateEvent sue) {
		jta.append("\n --- ppsu   " + sue.getStatus() + "  "
			+ sue.getSource().toString());

	}

	public pptest(JTextArea j) {
		jta = j;
	}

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
			pp1.open("PP Demo");
			pp1.claim(1000);
			pp1.setDeviceEnabled(true);
			jta.append("\n --- pp1 opened");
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
			if (pp1.getCoverOpen() == true)
				jta.append("\n pp1.getCoverOpen() == true");
			if (pp1.getRecEmpty() == true)
				jta.append("\n pp1.getRecEmpty() == true");
			jta.append("\n --- starts setBitmap... ");
			pp1.setBitmap(1, 2, "ss.bmp", 0, -1);
			jta.append("\n --- setBitmap finished ");
			waitx(500);
			pp1.printNormal(2, "Starts printing test \n");
			// 11 starts a transaction, 12 ends it and prints
			pp1.transactionPrint(2, 11);
			pp1.setAsyncMode(false);
			Date d = new java.util.Date();
			pp1.printNormal(2, d.toString());
			pp1.rotatePrint(2, 259);
			pp1.printNormal(2, Integer.toString(999) + "\n");
			pp1.printBarCode(2, "", 108, 90, 0, -2, -13);
			pp1.printNormal(2, Integer.toString(888) + "\n");
			pp1.rotatePrint(2, 1);
			pp1.transactionPrint(2, 12);
			pp1.printBitmap(2, "tt.bmp", 0, -1);

			pp1.printNormal(2, "");
			pp1.printNormal(2, "");
			jta.append("\n --- printing done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	public void printFontCP(String strCP) {
		try {
			jta.append("\n --- print font");
			if (pp1.getCoverOpen() == true)
				jta.append("\n pp1.getCoverOpen() == true");
			if (pp1.getRecEmpty() == true)
				jta.append("\n pp1.getRecEmpty() == true");
			pp1.printNormal(2, "setCharacterSet == " + strCP + " \n\n");
			int cp = Integer.parseInt(strCP);
			if (cp > 0)
				pp1.setCharacterSet(cp);
			jta.append("\n getCharacterSet == " + pp1.getCharacterSet());
			pp1.printNormal(2, "getCharacterSet == " + pp1.getCharacterSet() + " \n\n");
			jta.append("\n --- print font done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	public void printFontArea(String line) {
		try {
			pp1.printNormal(2, line + "\n");
			pp1.printNormal(2, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	public void printBarCode(String dataX) {
		try {
			jta.append("\n --- print barcode");
			pp1.printNormal(2, "Barcode printing test \n\n");
			pp1.printNormal(2, "Barcode type == Code93 \n\n");
			pp1.printBarCode(2, dataX, 109, 250, 90, -2, -13);
			pp1.printNormal(2, "");
			jta.append("\n --- print barcode done");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
	public void print2() {
		try {
			System.out.println(" --- printing 2");
			jta.append("\n --- printing 2");
			if (pp2.getCoverOpen() == true)
				jta.append("\n pp2.getCoverOpen() == true");
			if (pp2.getRecEmpty() == true)
				jta.append("\n pp2.getRecEmpty() == true");
			pp2.setBitmap(1, 2, "ss.bmp", 0, -1);
			jta.append("\n --- setBitmap finished ");
			pp2.transactionPrint(2, 11);
			pp2.setAsyncMode(true);
			Date d = new java.util.Date();
			pp2.printNormal(2, d.toString());
			pp2.rotatePrint(2, 259);
			pp2.printNormal(2, Integer.toString(999) + "\n");
			pp2.printBarCode(2, "", 108, 90, 0, -2, -13);
			pp2.printNormal(2, Integer.toString(888) + "\n");
			pp2.rotatePrint(2, 1);
			pp2.transactionPrint(2, 12);
			pp2.printBitmap(2, "tt.bmp", 0, -1);
			pp2.printNormal(2, "\u001b|1B aPP this is a test \n");
			pp2.printNormal(2, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}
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
				2,
				"ss.bmp",
				0,
				-1);
			jta.append("\n --- setBitmap finished ");
			pp2.setBitmap(
				1,
				2,
				"ss.bmp",
				0,
				-1);
			jta.append("\n --- setBitmap finished ");
			pp1.transactionPrint(2, 11);
			pp1.setAsyncMode(true);
			Date d = new java.util.Date();
			pp1.printNormal(2, d.toString());
			pp2.printNormal(2, d.toString());
			pp1.rotatePrint(2, 259);
			pp1.printNormal(2, Integer.toString(999) + "\n");
			pp2.printNormal(2, Integer.toString(999) + "\n");
			pp1.printBarCode(2, "", 108, 90, 0, -2, -13);
			pp2.printBarCode(2, "123456789", 108, 90, 0, -2, -13);
			pp1.printNormal(2, Integer.toString(888) + "\n");
			pp2.printNormal(2, Integer.toString(888) + "\n");
			pp1.rotatePrint(2, 1);
			pp1.printBitmap(2, "tt.bmp", 0, -1);
			pp2.printBitmap(2, "tt.bmp", 0, -1);
			pp1.transactionPrint(2, 12);
			pp1.printNormal(2, "");
			pp2.printNormal(2, "");
		} catch (Exception e) {
			jta.append("\n" + e);
		}
	}

}
