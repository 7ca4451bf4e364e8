package com.norveren.singkong;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// --------------------------------------------------------------------------
// --- BUILT-IN FUNCTIONS ---
// --------------------------------------------------------------------------

/**
 * The built-ins add, add_e, add_n, add_s and add_w, one instance per frame region. Also holds the
 * URL coding and HTTP request helpers that url_*, http_*, cgi_* and is_update_available call.
 */
class AddFunction implements BuiltinFunction
{
	/**
	 * Passed straight to BorderLayout as the region constraint, so it must be one of that layout's
	 * region names for the remove and add steps below to work.
	 */
	private String region;
	
	public AddFunction(String region)
	{
		this.region = region;
	}

	public final StringValue2 getDescription()
	{
		return new StringValue2("add, add_e, add_n, add_s, add_w: adds a COMPONENT or an ARRAY of COMPONENT to specific region (center, east, north, south, west) of frame. Existing components in that region will be removed, prior to addition.");
	}

	public final NumberValue getArity()
	{
		// Exactly one argument; addComponents rejects any other count with an error value.
		return new NumberValue(1);
	}
        
        public final StringValue2 getSignature()
	{
		return new StringValue2("1: COMPONENT or ARRAY (of COMPONENT)"); 
	}

	public final StringValue2 getDetails()
	{
		return new StringValue2("");
	}

	public final StringValue2 getReturnType()
	{
		return new StringValue2("NULL");
	}
	
	public final StringValue2 getExample()
	{
		return new StringValue2("");
	}

	public final StringValue2 getNotes()
	{
		return new StringValue2("");
	}

	/**
	 * Builds one panel from the argument and puts it in the region, replacing what was there.
	 * Returns an error value when the GUI is absent or the argument is wrong. Returns NULL
	 * otherwise, even if a layout step fails.
	 */
	public final Value call(Evaluator evaluator, List args)
	{
		Value value = null;
		ComponentValue cv = null;

          // Checked first so a run without a GUI gets an error value before any Swing object is
          // created.
          if (!Singkong.guiAvailable)
          {
               return Evaluator.newError(evaluator, "GUI is not available");
          }

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		value = (Value)args.get(0);
		
		if ( !(value instanceof ComponentValue) && !(value instanceof ArrayValue2) ) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY or COMPONENT", value.getType()));
		}
		
		// build components
		List<ComponentValue> comps = new ArrayList<ComponentValue>();
		
		if (value instanceof ComponentValue)
		{
			cv = (ComponentValue)value;
			comps.add(cv);
		}
		else if (value instanceof ArrayValue2)
		{
			ArrayValue2 av = (ArrayValue2)value;
			// Array elements that are not COMPONENT are skipped without error. An array with none
			// of them still yields an empty panel that replaces the region.
			for (Value val : av.getElements())
			{
				if (val instanceof ComponentValue)
				{
					cv = (ComponentValue)val;
					comps.add(cv);
				}
			}
		}
		
		// add components
		JPanel jp = new JPanel(new GridBagLayout());
		// One constraints object is reused for every component; GridBagLayout copies it on each
		// add. Fill BOTH with weight 1.0 on both axes lets every component stretch and share the
		// space equally.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		
		for (ComponentValue cmpv : comps)
		{
			cv = cmpv;
			Component comp = cv.getComponent();

			// A component value holding no Swing component is skipped.
			if (comp != null)
			{
				// Components that need a scroll pane are wrapped in one before being added; the rest
				// are added as they are.
				if (cv.needsScrollPane())
				{
					JScrollPane jsc = new JScrollPane(comp);
					jp.add(jsc, constraints);
				}
				else
				{
					jp.add(comp, constraints);
				}
			}
		}
		
		// clear render panel before add
		try
		{
			// Removal happens before the add, so the region ends up holding only the new panel. If
			// the region is empty or the layout is not a BorderLayout, this block throws, and the
			// catch lets the add below still run.
			BorderLayout bl = (BorderLayout)Singkong.centerPanel.getLayout();
			
			// remove previous components in specific region
			Component cc = bl.getLayoutComponent(region);
			Singkong.centerPanel.remove(cc);
		}
		catch (Throwable t) {}
		
		try
		{
			// BorderLayout replaces the region's occupant in its own bookkeeping on add, but the
			// old component stays a child of the container unless removed above.
			Singkong.centerPanel.add(jp, region);

			// The container is already showing, so it must be revalidated and repainted before the
			// new panel appears.
			Singkong.centerPanel.invalidate();
			Singkong.centerPanel.validate();
			Singkong.centerPanel.repaint();
		}
		catch (Throwable t) {}

		// NULL is returned even when the add above failed inside its catch.
		return Evaluator.NULL_VALUE;
	}

      /**
       * Encode a URL.
       *
       * @param  url      The URL
       * @return The encoded URL.
       */
      public static String encodeUrl(String url)
      {
               // Example: "a b&c" encodes to "a+b%26c". The single-argument overload is tried only
               // if the UTF-8 call throws, and null is returned if both throw.
               String result     = null;
               url    = Utils.nullToEmpty(url);

               try
               {
                    result = URLEncoder.encode(url, "UTF-8");
               }
               catch(Throwable e)
               {
                    try
                    {
                         result = URLEncoder.encode(url);
                    }
                    catch(Throwable ee)
                    {
                    }
               }
               return result;
      }

      /**
       * Decode a URL.
       *
       * @param  url      The URL
       * @return The decoded URL.
       */
      public static String decodeUrl(String url)
      {
               // Example: "a+b%26c" decodes to "a b&c", so '+' becomes a space. A malformed escape
               // such as a lone '%' makes both decode calls throw, and null is returned.
               String result     = null;
               url    = Utils.nullToEmpty(url);

               try
               {
                    result = URLDecoder.decode(url, "UTF-8");
               }
               catch(Throwable e)
               {
                    try
                    {
                         result = URLDecoder.decode(url);
                    }
                    catch(Throwable ee)
                    {
                    }
               }
               return result;
      }

      /**
       * Convert HttpResult to ARRAY.
       *
       * @param  hr The HttpResult.
       * @return The ARRAY of headers, status code and body, or NULL.
       */
      public static Value toResponseObject(HttpResult hr)
      {
               // Element order is fixed: index 0 is the header HASH, 1 the status code, 2 the
               // body.
               ArrayValue2 av = new ArrayValue2();
               List<Value> elements = new ArrayList<Value>();

               // A failed request arrives here as null, because the HTTP helpers below return null
               // on any exception.
               if (hr == null){
                    return Evaluator.NULL_VALUE;
               }

               Map      headers    = hr.getHeaders();
               String   body       = hr.getBody();
               int      statusCode = hr.getStatusCode();

               elements.add(toHashObject(headers));
               elements.add(new NumberValue(statusCode));
               elements.add(new StringValue2(body));
               av.setElements(elements);

               return av;
      }

      /**
       * Convert Map to HashObject.
       *
       * @param  headers The HTTP headers
       * @return The Value
       */
      public static HashValue toHashObject(Map headers)
      {
               // Each header name maps to an ARRAY of all its values, in the source map's
               // iteration order, kept by the LinkedHashMap. A null map gives an empty HASH.
               HashValue ho = new HashValue();
               Map entries = new LinkedHashMap();

               if (headers != null)
               {
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         StringValue2 keyVal = new StringValue2(key);

                         // Each value must be a List of String, as URLConnection.getHeaderFields
                         // returns; anything else fails the cast.
                         List<String> values = (List)headers.get(key);
                         ArrayValue2 av = new ArrayValue2();
                         List<Value> elements = new ArrayList<Value>();
                         for (String value : values)
                         {
                              elements.add(new StringValue2(value));
                         }
                         av.setElements(elements);

                         HashPair hp = new HashPair();
                         hp.setKey(keyVal);
                         hp.setValue(av);
                         // Entries are keyed by the name's hash key, so two names giving the same
                         // key leave only the later one.
                         entries.put(keyVal.getHashKey(), hp);
                    }
               }
               ho.setEntries(entries);
               return ho;
      }

      /**
       * Convert HASH value to Map.
       *
       * @param  ho The HASH value.
       * @return The Map object.
       */
      public static Map toStringMap(HashValue ho)
      {
          // Flattens a HASH into string pairs for request headers; ho must not be null. Keys and
          // values are converted with toPlainString, and two keys with the same plain text leave
          // only the later value.
          Map map = new LinkedHashMap();
          String skey, sval;
          Map hobj = ho.getEntries();

          for (Object o : hobj.values())
          {
               HashPair hp = (HashPair)o;

               Value key   = hp.getKey();
               Value value = hp.getValue();

               skey = key.toPlainString();
               sval = value.toPlainString();

               // put in map
               map.put(skey, sval);
          }
          return map;
      }

      /**
       * Do HTTP HEAD execution.
       *
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  hhobj    The optional HEADER (key and value).
       * @param  followRedirects Flag to follow a 301, 302 or 303 redirect.
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpHead
      (
        String         url,
        int            timeout,
        HashValue      hhobj,
        boolean        followRedirects
      )
      {
               // Returns null on any failure, including a bad URL, a network error, a status of
               // 400 or above (getInputStream throws then), or a null header HASH. Every Throwable
               // is caught.
               HttpResult hr     = null;
             
               URL  urlObj       = null;
               HttpURLConnection conn  = null;
               InputStream in    = null;
               String body       = "";

               try
               {
                    // Send a HEAD request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setRequestMethod("HEAD");
                    // Only the read timeout is set, in milliseconds; 0 waits indefinitely, and the
                    // connect timeout keeps its default.
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    // Custom headers are applied after the fixed ones, so a caller's User-Agent or
                    // Accept-Charset replaces the default.
                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    // Automatic following is turned off so the 3xx status is visible here;
                    // otherwise the connection would follow redirects on its own whatever
                    // followRedirects says.
                    conn.setInstanceFollowRedirects(false); //you still need to handle redirect manully. 

                    boolean redirect = false;

                     //normally, 3xx is redirect
                    int status = conn.getResponseCode();
                    // getResponseCode above has already sent the request, so every request
                    // property must be set before that call.
                    if (followRedirects)
                    {
                         if (status != HttpURLConnection.HTTP_OK)
                         {
                              if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)
                              {
                                   redirect = true;
                              }
                         }
                    }

                    // At most one redirect hop is followed. The new connection carries only the
                    // read timeout and the two fixed headers.
                    if (redirect)
                    {
                         // get redirect url from "location" header field
                         String newUrl = conn.getHeaderField("Location");

                         // open the new connnection again
                         conn = (HttpURLConnection)new URL(newUrl).openConnection();
                         conn.setRequestMethod("HEAD");
                         
                         conn.setReadTimeout(timeout);
                         conn.setRequestProperty("Accept-Charset", "UTF-8");
                         conn.setRequestProperty("User-Agent", "Singkong 11.5");
                    }
                    
                    in = conn.getInputStream();

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    // The body stays empty for HEAD. The status is read from whichever connection
                    // was used last, so after a redirect it is the target's status.
                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                   }
                   catch (Throwable t2){}
               }
               return hr;
      }

      /**
       * Do HTTP GET execution.
       *
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  hhobj    The optional HEADER (key and value).
       * @param  followRedirects Flag to follow a 301, 302 or 303 redirect.
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpGet
      (
        String         url,
        int            timeout,
        HashValue      hhobj,
        boolean        followRedirects
      )
      {
               // Same flow as httpHead but with the default GET method. The result is null on any
               // exception, including statuses of 400 and above.
               HttpResult hr     = null;
             
               URL  urlObj       = null;
               HttpURLConnection conn  = null;
               InputStream in    = null;
               Scanner s         = null;
               String body       = "";

               try
               {
                    // Send a GET request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    // Turned off so a 3xx status can be seen and handled below; only one hop is
                    // followed when followRedirects is set.
                    conn.setInstanceFollowRedirects(false); //you still need to handle redirect manully. 

                    boolean redirect = false;

                     //normally, 3xx is redirect
                    int status = conn.getResponseCode();
                    if (followRedirects)
                    {
                         if (status != HttpURLConnection.HTTP_OK)
                         {
                              if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)
                              {
                                   redirect = true;
                              }
                         }
                    }

                    // The follow-up request gets only the read timeout and the two fixed headers.
                    if (redirect)
                    {
                         // get redirect url from "location" header field
                         String newUrl = conn.getHeaderField("Location");

                         // open the new connnection again
                         conn = (HttpURLConnection)new URL(newUrl).openConnection();
                         
                         conn.setReadTimeout(timeout);
                         conn.setRequestProperty("Accept-Charset", "UTF-8");
                         conn.setRequestProperty("User-Agent", "Singkong 11.5");
                    }
                    
                    in = conn.getInputStream();

                    // Read response
                    s = new Scanner(in);
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token, decoded with the platform default charset. An
                    // empty body gives "".
                    body = s.useDelimiter("\\A").hasNext() ? s.next() : "";

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                        s.close();
                   }
                   catch (Throwable t2){}
               }
               return hr;
      }

      /**
       * Download a file with HTTP GET.
       *
       * @param  url      The URL.
       * @param  filePath The path of the file to write.
       * @param  bufferSize Not used; the read buffer is 16384 bytes.
       * @param  timeout  The Timeout.
       * @param  hhobj    The optional HEADER (key and value).
       * @param  followRedirects Flag to follow a 301, 302 or 303 redirect.
       *
       * @return The HttpResult object - includes response Headers, StatusCode and the file path as Body.
       */
      public static HttpResult downloadFile
      (
        String         url,
        String         filePath,
        int           bufferSize,
        int           timeout,
        HashValue      hhobj,
        boolean        followRedirects
      )
      {
               // Streams the response into filePath rather than holding it in memory. The returned
               // body is the path itself, not the content.
               HttpResult hr     = null;
             
               URL  urlObj       = null;
               HttpURLConnection conn  = null;
               InputStream in    = null;
               OutputStream out  = null;
               String body       = "";

               try
               {
                    // Send a GET request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    // Turned off so the 3xx status is visible; a followed redirect is fetched with
                    // the fixed headers only.
                    conn.setInstanceFollowRedirects(false); //you still need to handle redirect manully. 

                    boolean redirect = false;

                     //normally, 3xx is redirect
                    int status = conn.getResponseCode();
                    if (followRedirects)
                    {
                         if (status != HttpURLConnection.HTTP_OK)
                         {
                              if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)
                              {
                                   redirect = true;
                              }
                         }
                    }

                    if (redirect)
                    {
                         // get redirect url from "location" header field
                         String newUrl = conn.getHeaderField("Location");

                         // open the new connnection again
                         conn = (HttpURLConnection)new URL(newUrl).openConnection();
                         
                         conn.setReadTimeout(timeout);
                         conn.setRequestProperty("Accept-Charset", "UTF-8");
                         conn.setRequestProperty("User-Agent", "Singkong 11.5");
                    }
                    
                    in = conn.getInputStream();
                    
                    // The file is created or truncated only after the response stream has opened,
                    // so an error status leaves an existing file untouched. A failure during the
                    // copy leaves a partial file.
                    out = new FileOutputStream(filePath);
                    
                    // read
                    byte[] buffer = new byte[16384];
                    int readBytesCount = 0;
                    // read returns -1 only at end of stream. Writing just readBytesCount bytes
                    // keeps a short read from copying stale buffer contents.
                    while ((readBytesCount = in.read(buffer)) != -1)
                    {
                         out.write(buffer, 0, readBytesCount);
                    }

                    // Closed here so the file is complete before the result is built; the second
                    // close in finally has no further effect.
                    out.close();

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, filePath, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (out != null) out.close();
                        if (in != null) in.close();
                   }
                   catch (Throwable t2){}
               }
               return hr;
      }

      /**
       * Do HTTP POST execution.
       *
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  data     The data to post.
       * @param  hhobj    The optional HEADER (key and value).
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpPost
      (
        String         url,
        int            timeout,
        String         data,
        HashValue      hhobj
      )
      {
               // Sends data as the request body. No redirect handling is done here, so the
               // connection's own follow setting applies. Null is returned on any exception,
               // including a null data or an empty response body.
               HttpResult hr     = null;

               URL  urlObj = null;
               HttpURLConnection conn  = null;
               OutputStream out  = null;
               InputStream in    = null;
               Scanner s         = null;
               String body = "";
             
               try
               {
                    // Send a POST request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setRequestMethod("POST");
                    // Must be set before getOutputStream, which cannot be used without it.
                    conn.setDoOutput(true);
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    // Fixed form-encoded Content-Type; a Content-Type in the caller's header HASH
                    // replaces it, since custom headers are applied afterwards.
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    // The body must be written before getInputStream, which completes the request
                    // and reads the reply.
                    out = conn.getOutputStream();
                    out.write(data.getBytes("UTF-8"));

                    in = conn.getInputStream();

                    // Read response
                    s = new Scanner(in);
                    // Reads the whole reply as one token; an empty body gives "".
                    body = s.useDelimiter("\\A").hasNext() ? s.next() : "";

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                        if (s != null) s.close();
                        if (out != null) out.close();
                   }
                   catch (Throwable t2){}
               }

               return hr;
      }

      /**
       * Do HTTP POST with Override execution.
       *
       * @param  method   The HTTP method to override.
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  data     The data to post.
       * @param  hhobj    The optional HEADER (key and value).
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpPostOverride
      (
        String         method,
        String         url,
        int            timeout,
        String         data,
        HashValue      hhobj
      )
      {
               // Sends a POST and names the intended method in X-HTTP-Method-Override, for servers
               // that read that header. Otherwise it behaves like httpPost.
               HttpResult hr     = null;

               URL  urlObj = null;
               HttpURLConnection conn  = null;
               OutputStream out  = null;
               InputStream in    = null;
               Scanner s         = null;
               String body = "";
             
               try
               {
                    // Send a POST request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    // Set after the caller's headers, so a same-named entry in the header HASH is
                    // replaced by this value.
                    conn.setRequestProperty("X-HTTP-Method-Override", Utils.nullToEmpty(method));

                    out = conn.getOutputStream();
                    // A null data ends in a null result through the catch.
                    out.write(data.getBytes("UTF-8"));

                    in = conn.getInputStream();

                    // Read response
                    s = new Scanner(in);
                    body = s.useDelimiter("\\A").hasNext() ? s.next() : "";

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                        if (s != null) s.close();
                        if (out != null) out.close();
                   }
                   catch (Throwable t2){}
               }

               return hr;
      }

      /**
       * Do HTTP PUT execution.
       *
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  data     The data to put.
       * @param  hhobj    The optional HEADER (key and value).
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpPut
      (
        String         url,
        int            timeout,
        String         data,
        HashValue      hhobj
      )
      {
               // Same steps as httpPost but with the PUT method: form-encoded body, whole reply
               // read as one string, null on any exception.
               HttpResult hr     = null;

               URL  urlObj = null;
               HttpURLConnection conn  = null;
               OutputStream out  = null;
               InputStream in    = null;
               Scanner s         = null;
               String body = "";
             
               try
               {
                    // Send a PUT request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    out = conn.getOutputStream();
                    out.write(data.getBytes("UTF-8"));

                    in = conn.getInputStream();

                    // Read response
                    s = new Scanner(in);
                    // An empty reply body gives "".
                    body = s.useDelimiter("\\A").hasNext() ? s.next() : "";

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                        if (s != null) s.close();
                        if (out != null) out.close();
                   }
                   catch (Throwable t2){}
               }

               return hr;
      }

      /**
       * Do HTTP DELETE execution.
       *
       * @param  url      The URL.
       * @param  timeout  The Timeout.
       * @param  hhobj    The optional HEADER (key and value).
       *
       * @return The HttpResult object - includes response Headers, StatusCode and Body.
       */
      public static HttpResult httpDelete
      (
        String         url,
        int            timeout,
        HashValue      hhobj
      )
      {
               // Sends DELETE with no request body, though Content-Type is still set. Null is
               // returned on any exception, including an error status or an empty reply body.
               HttpResult hr     = null;

               URL  urlObj = null;
               HttpURLConnection conn  = null;
               InputStream in    = null;
               Scanner s         = null;
               String body = "";
             
               try
               {
                    // Send a DELETE request ------------------------
            
                    urlObj = new URL(url);
                    conn   =(HttpURLConnection)urlObj.openConnection();
                    conn.setRequestMethod("DELETE");
                    conn.setReadTimeout(timeout);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

                    conn.setRequestProperty("User-Agent", "Singkong 11.5");

                    // get map of key and value
                    Map<String, String> headers = toStringMap(hhobj);
                    Set<String> keys = headers.keySet();

                    for (String key : keys)
                    {
                         String value = headers.get(key);
                         conn.setRequestProperty(key, value);
                    }

                    in = conn.getInputStream();

                    // Read response
                    s = new Scanner(in);
                    // The \A delimiter makes next() return the entire reply as one token.
                    body = s.useDelimiter("\\A").hasNext() ? s.next() : "";

                    // Response header map
                    Map httpHeaders = conn.getHeaderFields();

                    // Response code
                    int statusCode = conn.getResponseCode();

                    hr = new HttpResult(httpHeaders, body, statusCode);
               }
               catch(Throwable t){}
               finally
               {
                   try
                   {
                        if (in != null) in.close();
                        s.close();
                   }
                   catch (Throwable t2){}
               }

               return hr;
      }
}
