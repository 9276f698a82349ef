/*
 * Stand-in for the JavaPOS device services (receipt printers, cash drawers, line display, MSR and
 * scanner) on machines without the hardware. stubs/jpos.xml names it as the factory of every entry;
 * each service is a proxy over its category's jpos.services interface. Printed and displayed text
 * goes to standard output behind the logical name. A line "<logical name>:<data>" on standard input
 * acts on that device: a scan, a swipe (tracks separated by '|') or a UnifiedPOS status number.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.ScannerConst;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;
import jpos.services.EventCallbacks;

public class StandInService
  implements JposServiceInstanceFactory, InvocationHandler, JposConst, POSPrinterConst, CashDrawerConst, ScannerConst
{
  // %B account ^ SURNAME SUFFIX/FIRST M.TITLE ^ YYMM service-code discretionary ?
  static final Pattern TRACK1 = Pattern.compile("B(\\d{1,19})\\^([^/^ ]*) ?([^/^]*)/?([^ .^]*) ?([^.^]*)\\.?([^^]*)\\^(\\d{4})(\\d{3})(.*)");
  static final String[] TRACK1_FIELDS = { "AccountNumber", "Surname", "Suffix", "FirstName", "MiddleInitial", "Title",
    "ExpirationDate", "ServiceCode", "Track1DiscretionaryData" };
  // ; account = YYMM service-code discretionary ?
  static final Pattern TRACK2 = Pattern.compile("(\\d{1,19})=(\\d{4})(\\d{3})(.*)");
  static final String[] TRACK2_FIELDS = { "AccountNumber", "ExpirationDate", "ServiceCode", "Track2DiscretionaryData" };

  static Hashtable devices = new Hashtable();

  static
  {
    Thread reader = new Thread()
    {
      public void run()
      {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try
        {
          for (String line = in.readLine(); line != null; line = in.readLine())
            try
            {
              input(line);
            }
            catch (Exception ex)
            {
              System.err.println("stand-in: " + line + ": " + ex);
            }
        }
        catch (Exception ex)
        {
          System.err.println("stand-in: " + ex);
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
  }

  String name;
  String category;
  Hashtable props = new Hashtable();
  Vector queue = new Vector();
  StringBuffer transaction;
  EventCallbacks callbacks;
  int outputID;

  public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException
  {
    StandInService device = new StandInService();
    device.name = logicalName;
    device.category = (String) entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME);
    for (Enumeration e = entry.getPropertyNames(); e.hasMoreElements(); )
    {
      String prop = (String) e.nextElement();
      device.props.put(prop, entry.getPropertyValue(prop));
    }
    devices.put(logicalName, device);
    try
    {
      Class service = Class.forName("jpos.services." + device.category + "Service115");
      return (JposServiceInstance) Proxy.newProxyInstance(service.getClassLoader(),
        new Class[] { service, JposServiceInstance.class }, device);
    }
    catch (ClassNotFoundException ex)
    {
      throw new JposException(JPOS_E_NOSERVICE, "no service for " + device.category, ex);
    }
  }

  /**
   * Takes one line "<logical name>:<data>" for that device, as a person acting on it.
   */
  public static void input(String line)
  {
    int colon = line.indexOf(':');
    StandInService device = colon < 0 ? null : (StandInService) devices.get(line.substring(0, colon));
    if (device == null)
      throw new IllegalArgumentException("no such device");
    device.arrive(line.substring(colon + 1));
  }

  synchronized void arrive(String data)
  {
    if (category.equals("Scanner") || category.equals("MSR"))
    {
      queue.add(data);
      deliver();
    }
    else
      status(Integer.parseInt(data.trim()));
  }

  public synchronized Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    String n = m.getName();
    if (m.getDeclaringClass() == Object.class)
      return m.invoke(this, args);
    // This stub answers a fixed 1015000 to every version query, whereas a real service reports the
    // version it implements.
    if (n.equals("getDeviceServiceVersion"))
      return Integer.valueOf(1015000);
    if (n.startsWith("get") && args == null)
      return get(n.substring(3), m.getReturnType());
    if (n.startsWith("set") && args.length == 1)
    {
      // Any value is stored as given; a UnifiedPOS service rejects an unsupported value with a
      // JposException instead.
      props.put(n.substring(3), args[0]);
      deliver();
    }
    else if (n.equals("open"))
    {
      callbacks = (EventCallbacks) args[1];
      props.put("State", Integer.valueOf(JPOS_S_IDLE));
    }
    else if (n.equals("close"))
      props.put("State", Integer.valueOf(JPOS_S_CLOSED));
    else if (n.equals("claim") || n.equals("release"))
      props.put("Claimed", Boolean.valueOf(n.equals("claim")));
    else if (n.equals("openDrawer"))
      status(CASH_SUE_DRAWEROPEN);
    else if (n.equals("displayText"))
      System.out.println(name + ": " + args[0]);
    else if (n.equals("setBitmap"))
      bitmap((String) args[2]);
    else if (n.equals("transactionPrint") && ((Integer) args[1]).intValue() == PTR_TP_TRANSACTION)
      transaction = new StringBuffer();
    else if (n.equals("transactionPrint"))
    {
      if (transaction == null)
        throw new JposException(JPOS_E_ILLEGAL, "not in transaction mode");
      System.out.print(transaction);
      transaction = null;
    }
    else if (n.startsWith("print") || n.equals("rotatePrint"))
      print(n, args);
    // Methods not named above, such as checkHealth or directIO, do nothing in this stub and return
    // null, where a real service carries them out.
    return null;
  }

  Object get(String prop, Class type)
  {
    Object value = props.get(prop);
    if (value != null)
      return value;
    if (type.isPrimitive())
      return Array.get(Array.newInstance(type, 1), 0);
    if (type == byte[].class)
      return new byte[0];
    return type == String.class ? "" : null;
  }

  boolean is(String prop)
  {
    return Boolean.TRUE.equals(props.get(prop));
  }

  void print(String n, Object[] args) throws JposException
  {
    if (n.equals("printBitmap"))
      bitmap((String) args[1]);
    String line = name + ": " + (n.equals("printNormal") ? args[1] : "[" + n + " "
      + Arrays.asList(args).subList(1, args.length) + "]");
    line = line.endsWith("\n") ? line : line + "\n";
    if (transaction != null)
      transaction.append(line);
    else
      System.out.print(line);
    if (is("AsyncMode"))
    {
      props.put("OutputID", Integer.valueOf(++outputID));
      callbacks.fireOutputCompleteEvent(new OutputCompleteEvent(callbacks.getEventSource(), outputID));
    }
  }

  void bitmap(String file) throws JposException
  {
    if (!new File(file).isFile())
      throw new JposException(JPOS_E_NOEXIST, "no bitmap file " + file);
  }

  void status(int s)
  {
    if (category.equals("CashDrawer"))
      props.put("DrawerOpened", Boolean.valueOf(s == CASH_SUE_DRAWEROPEN));
    if (s == PTR_SUE_COVER_OPEN || s == PTR_SUE_COVER_OK)
      props.put("CoverOpen", Boolean.valueOf(s == PTR_SUE_COVER_OPEN));
    if (s == PTR_SUE_REC_EMPTY || s == PTR_SUE_REC_PAPEROK)
      props.put("RecEmpty", Boolean.valueOf(s == PTR_SUE_REC_EMPTY));
    callbacks.fireStatusUpdateEvent(new StatusUpdateEvent(callbacks.getEventSource(), s));
  }

  /**
   * Delivers the oldest waiting data while DataEventEnabled is true; delivering clears it.
   */
  void deliver()
  {
    boolean ready = is("DataEventEnabled") && !queue.isEmpty();
    String data = ready ? (String) queue.remove(0) : null;
    props.put("DataCount", Integer.valueOf(queue.size()));
    if (!ready)
      return;
    int status = category.equals("MSR") ? swipe(data) : scan(data);
    props.put("DataEventEnabled", Boolean.FALSE);
    callbacks.fireDataEvent(new DataEvent(callbacks.getEventSource(), status));
  }

  int scan(String data)
  {
    boolean decode = is("DecodeData");
    int type = SCAN_SDT_UNKNOWN;
    if (decode && data.matches("\\d{13}|\\d{12}|\\d{8}"))
      type = data.length() == 13 ? SCAN_SDT_EAN13 : data.length() == 12 ? SCAN_SDT_UPCA : SCAN_SDT_EAN8;
    props.put("ScanData", data.getBytes());
    props.put("ScanDataLabel", decode ? data.getBytes() : new byte[0]);
    props.put("ScanDataType", Integer.valueOf(type));
    return 0;
  }

  int swipe(String data)
  {
    String[] tracks = (data + "|||").split("\\|", -1);
    String[] bare = new String[4];
    int read = ((Integer) get("TracksToRead", int.class)).intValue();
    int status = 0;
    for (int i = 0; i < 4; i++)
    {
      bare[i] = (read & (1 << i)) == 0 ? "" : tracks[i].replaceAll("^[%;]|\\?$", "");
      String kept = is("TransmitSentinels") && bare[i].length() > 0 ? tracks[i] : bare[i];
      props.put("Track" + (i + 1) + "Data", kept.getBytes());
      status |= kept.length() << (8 * i);
    }
    props.keySet().removeAll(Arrays.asList(TRACK1_FIELDS));
    props.remove("Track2DiscretionaryData");
    if (is("ParseDecodeData"))
    {
      parse(TRACK2, bare[1], TRACK2_FIELDS);
      parse(TRACK1, bare[0], TRACK1_FIELDS);
    }
    return status;
  }

  void parse(Pattern track, String data, String[] fields)
  {
    Matcher m = track.matcher(data);
    for (int i = 0; m.matches() && i < fields.length; i++)
      props.put(fields[i], fields[i].endsWith("Data") ? (Object) m.group(i + 1).getBytes() : m.group(i + 1));
  }
}
