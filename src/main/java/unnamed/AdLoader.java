package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Requests ads from the ad server and loads their images.
 *
 */
public final class AdLoader
{
    private int adStatus = AD_STATUS_NOTSET;

    private MIDlet midlet;

    private int adWidth;

    private int adHeight;

    private String clickUrl;

    private String clientId;

    private String appId;

    private String sdkVersion = "1.0.5";

    private String clientVersion = "2.0.1-J2ME-" + sdkVersion;

    private String requestUrl;

    private Image adImage;

    private String statusText;

    private String response;

    private String publisherId = "";

    private boolean testMode = false;

    private boolean useProxy = false;

    private int age = -1;

    private String gender = "";

    private String keywords = "";

    private String gpsCoordinates = "";

    private String imei = "";

    private String location = "";

    private String msisdn = "";

    private static SocketConnection primarySocket = null;

    private static SocketConnection cdnSocket = null;

    private static DataOutputStream primaryOut = null;

    private static DataOutputStream cdnOut = null;

    private static DataInputStream primaryIn = null;

    private static DataInputStream cdnIn = null;

    private String host;

    private String hostSuffix;

    private String cdnHost;

    private String serverHost;

    private static final int AD_STATUS_NOTSET = 0;

    private static final int AD_STATUS_READY_TO_SERVE = 1;

    private static final int AD_STATUS_HOUSE_AD = 3;

    GifDecoder gifDecoder;

    private String[] supportedTypes;

    private int adType = 0;

    private static boolean gifSupported;

    /**
     * AdLoader constructor.
     *
     * @param m MIDlet
     * @param adWidth the ad width requested
     * @param adHeight the ad height requested
     */
    public AdLoader(final MIDlet m, final int adWidth, final int adHeight)
    {
        midlet = m;
        appId = replaceAll(midlet.getAppProperty("IA-X-appID"), " ", "");

        // Set the publisher ID or provide a default value
        publisherId = replaceAll(midlet.getAppProperty("IA-X-distID"), " ", "");

        if (publisherId == null || "".equals(publisherId))
        {
            publisherId = "551";
        }

        // Check for test mode (0 == off, 1 == on)
        try
        {
            int test = Integer.parseInt(midlet.getAppProperty("IA-X-test"));

            if (test == 1)
            {
                testMode = true;
            }
            else
            {
                testMode = false;
            }
        }
        catch (Exception e)
        {
            testMode = false;
        }

        // Set user information
        String aString = null;

        // Get the gender of the user for targeting
        gender = replaceAll(midlet.getAppProperty("IA-X-gender"), " ", "");

        // Get the age of the user for targeting
        aString = replaceAll(midlet.getAppProperty("IA-X-age"), " ", "");

        if (aString != null & !aString.equals(""))
        {
            try
            {
                age = Integer.parseInt(aString);
            }
            catch (Exception e)
            {
                // user chose not to enter age
                age = 0;
            }
        }
        else
        {
            // user chose not to enter age
            age = 0;
        }

        /*
         * see if provided gender is correctly setup;
         * if incorrect, it does not submit a value to SimpleM2M
         */
        if (gender != null)
        {
            if ((!gender.equals("")) && (!gender.equals("female")) && (!gender.equals("Female")) && 
                    (!gender.equals("f")) && (!gender.equals("F")))
            {
                if ((!gender.equals("male")) && (!gender.equals("Male")) && (!gender.equals("m")) && 
                        (!gender.equals("M")))
                {
                    gender = "";
                }
            }
        }

        // Get the keywords for targeting
        keywords = replaceAll(midlet.getAppProperty("IA-X-keywords"), " ", "");

        // Get the GPS coordinates of the user for targeting
        gpsCoordinates = replaceAll(midlet.getAppProperty("IA-X-gpsCoordinates"), " ", "");

        //Get the IMEI or phone ID of the user
        imei = replaceAll(midlet.getAppProperty("IA-X-imei"), " ", "");

        // Get the user's location for targeting
        location = replaceAll(midlet.getAppProperty("IA-X-location"), " ", "");

        // Get the user's phone number
        msisdn = replaceAll(midlet.getAppProperty("IA-X-msisdn"), " ", "");

        // Host setup
        String url = "http://m2m2.inner-active.mobi/simpleM2M/clientRequestAd?";
        host = url.substring(7);

        int slash = 0;

        if ((slash = host.indexOf("/")) != -1)
        {
            host = host.substring(0, slash);
            serverHost = host + ":80";
            hostSuffix = host.substring(4);
            cdnHost = "cdn1" + hostSuffix + ":80";
        }

        // Use the socket proxy if one is found
        try
        {
            int proxy = Integer.parseInt(midlet.getAppProperty("IA-X-connection"));

            if (proxy == 1)
            {
                useProxy = true;
            }
            else
            {
                useProxy = false;
            }
        }
        catch (Exception e)
        {
            useProxy = false;
        }

        // Ad dimensions
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    /**
     * Get the click URL resulting from the ad fetch call.
     *
     * @return clickUrl
     */
    public final String getClickUrl()
    {
        return clickUrl;
    }

    /**
     * Get the ad image resulting from the ad fetch call.
     *
     * @return adImage
     */
    public final Image getAdImage()
    {
        return adImage;
    }

    /**
     * Set the ad image bytes to the ad image member of the object.
     *
     * @param i ad image.
     */
    protected final void setAdImage(final Image i)
    {
        adImage = i;
    }

    /**
     * Get the status of the ad after a fetch call.
     *
     * @return adStatus
     */
    public final int getAdStatus()
    {
        return adStatus;
    }

    /**
     * Starts a thread that fetches an ad from the M2M ad server.
     *
     * @param fullScreen fullScreen
     */
    public final void fetchAd(final boolean fullScreen)
    {
        try
        {
            new AdFetchThread(this, false).start();
        }
        catch (Exception ex)
        {
            adStatus = 2;
            AppController.onAdReady();
        }
    }

    /**
     * Reads out a client ID that is stored in a RMS record if available.
     *
     * @return a client ID in the RMS, or "-1" if none could be found
     */
    private String readClientId()
    {
        String recordStoreName = appId;
        String storedClientId = "-1";

        try
        {
            RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);

            if (rs.getNumRecords() == 1)
            {
                byte[] recordData = new byte[rs.getRecordSize(1)];
                int len = rs.getRecord(1, recordData, 0);

                storedClientId = new String(recordData, 0, len);
            }

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }

        return storedClientId;
    }

    /**
     * Retrieves the HTTP content stored within the given URL and returns it as bytes.
     *
     * @param  url  url
     *
     * @return byte array
     */
    private synchronized byte[] httpGet(final String url) throws IOException
    {
        // Variables to read with
        HttpConnection connection;
        InputStream inputStream;
        int contentLength;
        byte[] imgBytes;

        connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
        connection.setRequestMethod(HttpConnection.GET);

        int response = connection.getResponseCode();

        if (response == HttpConnection.HTTP_OK)
        {
            inputStream = connection.openInputStream();
            contentLength = (int) connection.getLength();

            boolean knownSize = contentLength > 0;
            int chunkSize = knownSize ? Math.min(contentLength, 0x2800) : 0x2800;
            int actual = 0;
            int bytesread = 0;
            imgBytes = new byte[chunkSize];

            while (actual != -1)
            {
                actual = inputStream.read(imgBytes, bytesread, (imgBytes.length - bytesread));

                if (actual > 0)
                {
                    bytesread += actual;
                }

                if (knownSize)
                {
                    if (bytesread == contentLength)
                    {
                        break;
                    }

                    if (bytesread == imgBytes.length)
                    {
                        byte[] resized = new byte[imgBytes.length
                                                  + Math.min(contentLength - imgBytes.length, imgBytes.length)];
                        System.arraycopy(imgBytes, 0, resized, 0, bytesread);
                        imgBytes = resized;
                    }
                }
                else
                {
                    if (bytesread == imgBytes.length)
                    {
                        byte[] resized = new byte[imgBytes.length + 0x2800];
                        System.arraycopy(imgBytes, 0, resized, 0, imgBytes.length);
                        imgBytes = resized;
                        chunkSize = 0x19000;
                    }
                    else
                    {
                        chunkSize = imgBytes.length - bytesread;
                    }
                }
            }

            // The buffer is cut to the bytes read
            if (bytesread < imgBytes.length)
            {
                byte[] trimmed = new byte[bytesread];
                System.arraycopy(imgBytes, 0, trimmed, 0, bytesread);
                imgBytes = trimmed;
            }

            // Close the connections
            if (inputStream != null)
            {
                inputStream.close();
            }

            if (connection != null)
            {
                connection.close();
            }
        }
        else
        {
            connection.close();
            throw new IOException("HTTP response code: " + response);
        }

        return imgBytes;
    }

    /**
     * Replaces all occurrences of oldString with newString in originalString.
     *
     * @param originalString the string to be substring-ed
     * @param oldString the old string. i.e. the substring to be replaced
     * @param newString the new string which would replace the old substring
     * @return a new String with the correct replacements, or "" if the original string is null
     */
    private static String replaceAll(final String originalString, final String oldString, final String newString)
    {
        String s1 = null;
        String s2 = "";
        int i = 0;

        if (originalString != null)
        {
            StringBuffer sb = new StringBuffer();
            s1 = originalString;

            while ((i = s1.indexOf(oldString)) != -1)
            {
                String tempString = s1.substring(0, i);
                sb.append(tempString + newString);
                s1 = s1.substring(i + oldString.length());
            }

            sb.append(s1);
            s2 = sb.toString();
        }

        return s2;
    }

    /**
     * Sends a GET request over a kept-alive socket, to the primary host or, if retry is set, to the CDN host.
     *
     * @param url the requested URL
     * @param retry whether to use the CDN connection
     * @return the response body on HTTP 200, null otherwise
     */
    private synchronized byte[] socketGet(final String url, final boolean retry) throws IOException
    {
        byte[] imgBytes = null;

        try
        {
            if (!retry)
            {
                if (primarySocket == null)
                {
                    primarySocket = (SocketConnection) Connector.open(
                            "socket://" + serverHost, Connector.READ_WRITE, true);
                    primarySocket.setSocketOption(SocketConnection.KEEPALIVE, 2);
                    primaryOut = primarySocket.openDataOutputStream();
                }

                String request = "GET " + url + " HTTP/1.1\r\nHost: " + serverHost
                                 + "\r\n\r\n";
                byte[] reqBytes = request.getBytes();
                primaryOut.write(reqBytes);
                primaryOut.flush();

                if (primaryIn == null)
                {
                    primaryIn = new DataInputStream(primarySocket.openInputStream());
                }
            }
            else
            {
                if (cdnSocket == null)
                {
                    cdnSocket = (SocketConnection) Connector.open("socket://" + cdnHost, Connector.READ_WRITE, true);
                    cdnSocket.setSocketOption(SocketConnection.KEEPALIVE, 2);
                    cdnOut = cdnSocket.openDataOutputStream();
                }

                String request = "GET " + url + " HTTP/1.1\r\nHost: " + cdnHost + "\r\n\r\n";
                byte[] reqBytes = request.getBytes();
                cdnOut.write(reqBytes);
                cdnOut.flush();

                if (cdnIn == null)
                {
                    cdnIn = new DataInputStream(cdnSocket.openInputStream());
                }
            }

            int contentLength = 0;

            // Read the stream until a complete response header is found
            StringBuffer response = new StringBuffer(0x249F0);
            int c = 0;

            while (c != -1)
            {
                if (!retry)
                {
                    c = primaryIn.read();
                }
                else
                {
                    c = cdnIn.read();
                }

                response.append((char) c);

                if ((response.toString()).indexOf("\r\n\r\n") > 0)
                {
                    // Split HTTP response into header strings
                    Vector headers = split(response.toString(), "\r\n");

                    // Extract content length from HTTP response
                    for (int i = 0; i < headers.size(); i++)
                    {
                        String header = headers.elementAt(i).toString().toLowerCase();

                        if ((header).indexOf("content-length") >= 0)
                        {
                            String contentLengthString = header.substring(header.indexOf("content-length:")
                                                                              + 15,
                                                                          header.length()).trim();
                            contentLength = Integer.valueOf(contentLengthString).intValue();
                        }
                    }

                    if (headers.elementAt(0).toString().indexOf("HTTP") != -1)
                    {
                        if (headers.elementAt(0).toString().indexOf("200") != -1)
                        {
                            // Read the image based on the content length
                            imgBytes = readBody(retry ? cdnIn : primaryIn, contentLength);

                            return imgBytes;
                        }
                    }

                    // Any other answer is read to its end, so the socket is ready for the next request
                    readBody(retry ? cdnIn : primaryIn, contentLength);

                    return null;
                }
            }

            // The server closed the connection
            closeSocket(retry);

            return null;
        }
        catch (InterruptedIOException ex)
        {
            closeSocket(retry);

            return imgBytes;
        }
        catch (IOException ex)
        {
            closeSocket(retry);

            throw ex;
        }
    }

    /**
     * Closes the kept-alive socket to the primary host or, if retry is set, to the CDN host, so that the next
     * request opens a new one.
     *
     * @param retry whether it is the CDN connection
     */
    private static void closeSocket(final boolean retry)
    {
        try
        {
            if (!retry && (primarySocket != null))
            {
                primarySocket.close();
            }
            else if (retry && (cdnSocket != null))
            {
                cdnSocket.close();
            }
        }
        catch (IOException e)
        {
        }

        if (!retry)
        {
            primarySocket = null;
            primaryOut = null;
            primaryIn = null;
        }
        else
        {
            cdnSocket = null;
            cdnOut = null;
            cdnIn = null;
        }
    }

    private static Vector split(final String str, final String delim)
    {
        Vector splits = new Vector();
        int start, end;
        start = 0;

        if (str != null)
        {
            while ((end = str.indexOf(delim, start)) != -1)
            {
                splits.addElement(str.substring(start, end));
                start = end + 1;
            }

            if (start < str.length())
            {
                splits.addElement(str.substring(start));
            }
        }

        return splits;
    }

    /**
     * Reads a response body of the given length, growing the buffer as the bytes arrive.
     *
     * @param in the stream to read from
     * @param length the announced content length
     * @return the body bytes
     */
    private static byte[] readBody(final DataInputStream in, final int length) throws IOException
    {
        if (length < 0)
        {
            throw new IOException("Invalid Content-Length: " + length);
        }

        byte[] body = new byte[Math.min(length, 0x2800)];
        int read = 0;

        while (read < length)
        {
            if (read == body.length)
            {
                byte[] resized = new byte[body.length + Math.min(length - body.length, body.length)];
                System.arraycopy(body, 0, resized, 0, read);
                body = resized;
            }

            in.readFully(body, read, body.length - read);
            read = body.length;
        }

        return body;
    }

    /**
     * Retrieves the HTTP content stored within the given URL and return it as a string.
     *
     * @param url The URL of a web resource to be loaded as a string
     * @return The retrieved string, or an empty string if no content was returned.
     */
    private synchronized String fetchText(final String url) throws IOException
    {
        // Variables to read with
        String response = "";

        byte[] bytes = null;

        if (!useProxy)
        {
            bytes = httpGet(url);
        }
        else
        {
            bytes = socketGet(url, false);
        }

        // Read the response, if it was available
        if (bytes != null)
        {
            response = new String(bytes, "utf-8");
        }

        return response;
    }

    /**
     * Retrieves the image content stored within the given URL and returns it as an image.
     *
     * @param url The URL of a web resource to be loaded as a image
     * @return The retrieved image, or null if the content could not be retrieved.
     */
    private Image fetchImage(final String url)
    {
        Image img = null;

        try
        {
            HttpConnection connection = null;

            // Open an HTTP connection
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);

            int response = connection.getResponseCode();

            if (response == HttpConnection.HTTP_OK)
            {
                // Get the length of the content for the response
                int contentLength = (int) connection.getLength();

                // Open an input stream for the connection
                DataInputStream inputStream = connection.openDataInputStream();

                // Read the response depending on if a type is returned or not
                String type = connection.getType();

                if ((adType == 2) && (type != null) && (type.equals("image/gif")))
                {
                    supportedTypes = Manager.getSupportedContentTypes(null);
                    int length = supportedTypes.length;
                    gifSupported = false;

                    for (int i = 0; i < length; i++)
                    {
                        if ("image/gif".equals(supportedTypes[i]))
                        {
                            gifSupported = true;
                        }
                    }

                    if (!gifSupported)
                    {
                        gifDecoder = new GifDecoder();

                        if (gifDecoder != null)
                        {
                            int status = gifDecoder.read(inputStream);

                            if (status == 0)
                            {
                                img = gifDecoder.getFrame();
                            }

                            AppController.AdLoaded = true;
                            AppController.adReady = true;
                        }
                    }
                }
                else if (!"image/gif".equals(type))
                {
                    // Read the image based on the content length
                    boolean knownSize = contentLength > 0;
                    int chunkSize = knownSize ? Math.min(contentLength, 0x2800) : 0x2800;
                    int actual = 0;
                    int bytesread = 0;
                    byte[] imgBytes = new byte[chunkSize];

                    while (actual != -1)
                    {
                        actual = inputStream.read(imgBytes, bytesread, (imgBytes.length - bytesread));

                        if (actual > 0)
                        {
                            bytesread += actual;
                        }

                        if (knownSize)
                        {
                            if (bytesread == contentLength)
                            {
                                break;
                            }

                            if (bytesread == imgBytes.length)
                            {
                                byte[] resized = new byte[imgBytes.length
                                                          + Math.min(contentLength - imgBytes.length,
                                                                     imgBytes.length)];
                                System.arraycopy(imgBytes, 0, resized, 0, bytesread);
                                imgBytes = resized;
                            }
                        }
                        else
                        {
                            if (bytesread == imgBytes.length)
                            {
                                byte[] resized = new byte[imgBytes.length + 0x2800];
                                System.arraycopy(imgBytes, 0, resized, 0, imgBytes.length);
                                imgBytes = resized;
                                chunkSize = 0x19000;
                            }
                            else
                            {
                                chunkSize = imgBytes.length - bytesread;
                            }
                        }
                    }

                    // build the image from the bytes.
                    img = Image.createImage(imgBytes, 0, bytesread);

                    if (adType == 1)
                    {
                        adImage = Image.createImage(imgBytes, 0, bytesread);

                        // write the results back to the queue.
                        AppController.getInstance().adQueue.addElement(adImage);
                        AppController.getInstance().adQueue.addElement(this.clickUrl);
                    }
                    else
                    {
                        adImage = Image.createImage(imgBytes, 0, bytesread);
                    }
                }

                // Close the connections
                connection.close();
                inputStream.close();
            }
            else
            {
                connection.close();
                throw new IOException("HTTP response code: " + response);
            }
        }
        catch (Exception ex)
        {
            // Return whatever image was built before the error
        }

        // Return the image, if valid
        return img;
    }

    /**
     * Retrieves an image over a kept-alive socket, to the primary host or, if retry is set, to the CDN host.
     *
     * @param url the requested URL
     * @param retry whether to use the CDN connection
     * @return the retrieved image, or null if none was read
     */
    private synchronized Image fetchImageSocket(final String url, final boolean retry) throws IOException
    {
        Image img = null;

        try
        {
            if (!retry)
            {
                if (primarySocket == null)
                {
                    serverHost = "www.inner-active.com:80";
                    primarySocket = (SocketConnection) Connector.open(
                            "socket://" + serverHost, Connector.READ_WRITE, true);
                    primarySocket.setSocketOption(SocketConnection.KEEPALIVE, 2);
                    primaryOut = primarySocket.openDataOutputStream();
                }

                String request = "GET " + url + " HTTP/1.1\r\nHost: " + serverHost
                                 + "\r\n\r\n";
                byte[] reqBytes = request.getBytes();
                primaryOut.write(reqBytes);
                primaryOut.flush();

                if (primaryIn == null)
                {
                    primaryIn = new DataInputStream(primarySocket.openInputStream());
                }
            }
            else
            {
                if (cdnSocket == null)
                {
                    cdnSocket = (SocketConnection) Connector.open("socket://" + cdnHost, Connector.READ_WRITE, true);
                    cdnSocket.setSocketOption(SocketConnection.KEEPALIVE, 2);
                    cdnOut = cdnSocket.openDataOutputStream();
                }

                String request = "GET " + url + " HTTP/1.1\r\nHost: " + cdnHost + "\r\n\r\n";
                byte[] reqBytes = request.getBytes();
                cdnOut.write(reqBytes);
                cdnOut.flush();

                if (cdnIn == null)
                {
                    cdnIn = new DataInputStream(cdnSocket.openInputStream());
                }
            }

            int contentLength = 0;
            String contentType = "";

            // Read the stream until a complete response header is found
            StringBuffer response = new StringBuffer(0x249F0);
            int c = 0;

            while (c != -1)
            {
                if (!retry)
                {
                    c = primaryIn.read();
                }
                else
                {
                    c = cdnIn.read();
                }

                response.append((char) c);

                if ((response.toString()).indexOf("\r\n\r\n") > 0)
                {
                    // Split HTTP response into header strings
                    Vector headers = split(response.toString(), "\r\n");

                    // Extract content length from HTTP response
                    for (int i = 0; i < headers.size(); i++)
                    {
                        String header = headers.elementAt(i).toString().toLowerCase();

                        if ((header).indexOf("content-length") >= 0)
                        {
                            String contentLengthString = header.substring(header.indexOf("content-length:")
                                                                              + 15,
                                                                          header.length()).trim();
                            contentLength = Integer.valueOf(contentLengthString).intValue();
                        }

                        // Extract content type
                        if ((header).indexOf("content-type") >= 0)
                        {
                            contentType = header.substring((header).indexOf("content-type:") + 13,
                                                           header.length());
                            contentType = contentType.trim();
                        }
                    }

                    if (headers.elementAt(0).toString().indexOf("HTTP") != -1)
                    {
                        if (headers.elementAt(0).toString().indexOf("200") != -1)
                        {
                            // Read the a GIF
                            if (adType == 2 && (contentType != null) && (contentType.equals("image/gif")))
                            {
                                supportedTypes = Manager.getSupportedContentTypes(null);
                                int length = supportedTypes.length;
                                gifSupported = false;

                                for (int i = 0; i < length; i++)
                                {
                                    if ("image/gif".equals(supportedTypes[i]))
                                    {
                                        gifSupported = true;
                                    }
                                }

                                if (!gifSupported)
                                {
                                    gifDecoder = new GifDecoder();

                                    if (gifDecoder != null)
                                    {
                                        int status = 0;

                                        if (!retry)
                                        {
                                            status = gifDecoder.read(primaryIn);
                                        }
                                        else
                                        {
                                            status = gifDecoder.read(cdnIn);
                                        }

                                        if (status == 0)
                                        {
                                            img = gifDecoder.getFrame();
                                        }

                                        AppController.AdLoaded = true;
                                        AppController.adReady = true;
                                        return img;
                                    }
                                }

                                return img;
                            }

                            // read a PNG
                            // Read the image based on the content length
                            byte[] imgBytes = readBody(retry ? cdnIn : primaryIn, contentLength);

                            // build the image from the bytes.
                            if (imgBytes.length > 0)
                            {
                                img = Image.createImage(imgBytes, 0, imgBytes.length);
                            }

                            return img;
                        }
                    }

                    // Any other answer is read to its end, so the socket is ready for the next request
                    readBody(retry ? cdnIn : primaryIn, contentLength);

                    return null;
                }
            }

            // The server closed the connection
            closeSocket(retry);

            return null;
        }
        catch (InterruptedIOException ex)
        {
            closeSocket(retry);

            return img;
        }
        catch (IOException ex)
        {
            closeSocket(retry);

            throw ex;
        }
    }

    /**
     * Sets the type of ad to be loaded.
     *
     * @param loader the ad loader
     * @param type the ad type
     * @return the given type
     */
    static int setAdType(final AdLoader loader, final int type)
    {
        loader.adType = type;
        return type;
    }

    /**
     * Sends the ad request, stores the returned client ID and loads the ad image according to the ad type.
     *
     * @param loader the ad loader
     * @param fullScreen whether a full screen ad is requested
     */
    static void requestAd(final AdLoader loader, final boolean fullScreen) throws IOException
    {
        String urlStart = "<tns:URL>";
        String urlEnd = "</tns:URL>";
        String imageStart = "<tns:Image>";
        String imageEnd = "</tns:Image>";

        loader.statusText = " ";
        loader.clientId = loader.readClientId();

        String baseUrl;

        if (loader.testMode)
        {
            baseUrl = "http://ia-test.inner-active.mobi:8080/simpleM2M/clientRequestAd?" + "verbose=true" + "&";
        }
        else if (loader.useProxy)
        {
            baseUrl = "http://m2m2.inner-active.mobi/simpleM2M/clientRequestAd?";
        }
        else
        {
            baseUrl = "http://m2m1.inner-active.mobi/simpleM2M/clientRequestAd?";
        }

        // Build the request parameters
        String url = baseUrl + "aid" + "=" + loader.appId;
        url = url + "&" + "v" + "=" + loader.clientVersion;
        url = url + "&" + "cid" + "=" + loader.clientId;
        url = url + "&" + "po" + "=" + loader.publisherId;
        url = url + "&" + "h" + "=" + loader.adHeight;
        url = url + "&" + "w" + "=" + loader.adWidth;

        if (loader.age > 0 && loader.age <= 120)
        {
            url = url + "&" + "a" + "=" + loader.age;
        }

        if (!loader.gender.equals(""))
        {
            url = url + "&" + "g" + "=" + loader.gender;
        }

        if (!loader.keywords.equals(""))
        {
            url = url + "&" + "k" + "=" + loader.keywords;
        }

        if (!loader.gpsCoordinates.equals(""))
        {
            url = url + "&" + "lg" + "=" + loader.gpsCoordinates;
        }

        if (!loader.location.equals(""))
        {
            url = url + "&" + "l" + "=" + loader.location;
        }

        if (!loader.imei.equals(""))
        {
            url = url + "&" + "hid" + "=" + loader.imei;
        }

        if (!loader.msisdn.equals(""))
        {
            url = url + "&" + "mn" + "=" + loader.msisdn;
        }

        if (fullScreen)
        {
            url = url + "&fs=" + fullScreen;
        }

        loader.requestUrl = url;
        loader.response = loader.fetchText(loader.requestUrl);

        // A response without the status or the client ID is no ad answer: nothing is taken from it
        if ((loader.response.indexOf("Error=") == -1) || (loader.response.indexOf("Client Id=") == -1))
        {
            return;
        }

        // Extract the status text
        int errorStart = loader.response.indexOf("Error=") + 7;
        String errorRest = loader.response.substring(errorStart);
        loader.statusText = errorRest.substring(0, errorRest.indexOf("\""));

        // Extract the client ID and store it in the RMS
        int idStart = loader.response.indexOf("Client Id=") + 11;
        String idRest = loader.response.substring(idStart);
        String newClientId = idRest.substring(0, idRest.indexOf("\""));
        String recordStoreName = loader.appId;

        try
        {
            RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);

            if (rs.getNumRecords() == 1)
            {
                rs.setRecord(1, newClientId.getBytes(), 0, newClientId.getBytes().length);
            }
            else
            {
                rs.addRecord(newClientId.getBytes(), 0, newClientId.getBytes().length);
            }

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }

        if (loader.statusText.indexOf("OK") != -1 || loader.statusText.indexOf("House Ad") != -1)
        {
            if (loader.statusText.indexOf("House Ad") != -1)
            {
                loader.adStatus = AD_STATUS_HOUSE_AD;
            }

            int clickStart = loader.response.indexOf(urlStart) + urlStart.length();
            int clickEnd = loader.response.indexOf(urlEnd);
            loader.clickUrl = loader.response.substring(clickStart, clickEnd);

            int imgStart = loader.response.indexOf(imageStart) + imageStart.length();
            int imgEnd = loader.response.indexOf(imageEnd);
            String imageUrl = loader.response.substring(imgStart, imgEnd);

            // Strip the "amp;" of escaped ampersands
            while (imageUrl.indexOf("amp;") != -1)
            {
                String before = imageUrl.substring(0, imageUrl.indexOf("amp;"));
                String after = imageUrl.substring(imageUrl.indexOf("amp;") + 4);
                imageUrl = before + after;
            }

            while (loader.clickUrl.indexOf("amp;") != -1)
            {
                String before = loader.clickUrl.substring(0, loader.clickUrl.indexOf("amp;"));
                String after = loader.clickUrl.substring(loader.clickUrl.indexOf("amp;") + 4);
                loader.clickUrl = before + after;
            }

            if (loader.adType == 1)
            {
                if (!loader.useProxy)
                {
                    byte[] imgBytes = loader.httpGet(imageUrl);
                    loader.adImage = Image.createImage(imgBytes, 0, imgBytes.length);
                }
                else if (loader.useProxy && imageUrl.indexOf(loader.host) != -1)
                {
                    byte[] imgBytes = loader.socketGet(imageUrl, false);

                    if (imgBytes != null)
                    {
                        loader.adImage = Image.createImage(imgBytes, 0, imgBytes.length);
                    }
                }
                else
                {
                    byte[] imgBytes = loader.socketGet(imageUrl, true);

                    if (imgBytes != null)
                    {
                        loader.adImage = Image.createImage(imgBytes, 0, imgBytes.length);
                    }
                }

                // write the results to the front of the queue.
                AppController.getInstance().adQueue.insertElementAt(loader.adImage, 0);
                AppController.getInstance().adQueue.insertElementAt(loader.clickUrl, 1);
                AppController.onAdReady();
                return;
            }

            if (loader.adType == 2)
            {
                if (!loader.useProxy)
                {
                    loader.adImage = loader.fetchImage(imageUrl);
                }
                else if (loader.useProxy && imageUrl.indexOf(loader.host) != -1)
                {
                    loader.adImage = loader.fetchImageSocket(imageUrl, false);
                }
                else
                {
                    loader.adImage = loader.fetchImageSocket(imageUrl, true);
                }

                Display display = Display.getDisplay(AppController.midlet);
                display.setCurrent(null);
                AppController.getInstance().repaint();
                AppController.onAdReady();
            }
        }
    }

    /**
     * Marks the ad as ready to serve.
     *
     * @param loader the ad loader
     * @return the new status
     */
    static int setReadyStatus(final AdLoader loader)
    {
        loader.adStatus = AD_STATUS_READY_TO_SERVE;
        return AD_STATUS_READY_TO_SERVE;
    }
}
