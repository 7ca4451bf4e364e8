/*
 * Implements a one-argument script builtin that puts one component, or every component found in an
 * array, into a single region of the shared application frame. It also holds static helpers for
 * URL encoding, for plain HTTP requests and for turning the results into script values. invoke
 * gathers the components, lays them out side by side in a new GridBagLayout panel, and then swaps
 * that panel into the BorderLayout region named by reg. Each HTTP helper opens an
 * HttpURLConnection, sets default headers, then applies the caller's headers through
 * hashValueToMap, and packs the reply's headers, body and status code into an HttpResponse.
 * responseToValue and mapToHashValue turn such a response into script values, and every HTTP
 * helper catches any Throwable and returns null instead of throwing.
 */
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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Each instance is bound to one frame region at construction, so one class can serve the five
 * region-specific builtins listed in describe().
 */
class GuiAddFunction implements BuiltinFunction {
    /**
     * Region name used as the BorderLayout constraint, both to find the current occupant and to
     * add the new panel; it is not checked here, so an unknown name makes BorderLayout throw, and
     * the surrounding catch blocks swallow that.
     */
    private String reg = null;
    public GuiAddFunction(String arg_reg) { this.reg = arg_reg; }
    @Override
    public StringValue describe() { return new StringValue("add, add_e, add_n, add_s, add_w: "
            + "adds a COMPONENT or an ARRAY of COMPONENT to specific region "
            + "(center, east, north, south, west) of frame. "
            + "Existing components in that region will be removed, prior to addition."); }
    /**
     * The declared arity is one, but invoke checks the argument count again, so a direct call with
     * the wrong count still gets an error object instead of an exception.
     */
    @Override
    public Arity arity() { return new Arity(1); }
    @Override
    public StringValue parameterDescription() { return new StringValue("1: COMPONENT or ARRAY (of COMPONENT)"); }
    @Override
    public StringValue notes() { return new StringValue(""); }
    /**
     * Matches invoke, which returns EvalContext.NULL whenever the component is placed or placement
     * fails silently.
     */
    @Override
    public StringValue nullDescription() { return new StringValue("NULL"); }
    @Override
    public StringValue examples() { return new StringValue(""); }
    @Override
    public StringValue aliases() { return new StringValue(""); }
    
    @Override
    public EvalObject invoke(EvalContext arg_context, List arg_args) {
        EvalContext private_var_context = arg_context;
        // Stops before any access to the frame, which is not usable when no GUI is available.
        if (!Singkong.guiAvailable)
            return EvalContext.newError(private_var_context, "GUI is not available");
        if (arg_args.size() != 1)
            return EvalContext.newError(private_var_context,
                    String.format("wrong number of arguments, got=%s, want=1", arg_args.size()));
        EvalObject private_var_component_array_object = (EvalObject) arg_args.get(0);
        // Only the outer value is type-checked; elements of an array are filtered later rather
        // than rejected.
        if (!(private_var_component_array_object instanceof ComponentObject)
                && !(private_var_component_array_object instanceof ArrayObject))
            return EvalContext.newError(private_var_context,
                    String.format("type mismatch: got=%s, want=ARRAY or COMPONENT", private_var_component_array_object.getType()));
        List<ComponentObject> private_var_component_objects = new ArrayList<ComponentObject>();
        if (private_var_component_array_object instanceof ComponentObject) {
            private_var_component_objects.add((ComponentObject) private_var_component_array_object);
        } else if (private_var_component_array_object instanceof ArrayObject) {
            ArrayObject private_var_x = (ArrayObject) private_var_component_array_object;
            // Array elements that are not components are skipped without an error, so an array of
            // 3 items holding 2 components places 2, and an array with none still produces an
            // empty panel that clears the region.
            for (Object private_var_y : private_var_x.getElements()) {
                EvalObject private_var_z = (EvalObject) private_var_y;
                if (private_var_z instanceof ComponentObject)
                    private_var_component_objects.add((ComponentObject) private_var_z);
            }
        }
        // A fresh panel is built on every call, so nothing from an earlier call to this region is
        // reused.
        JPanel private_var_panel = new JPanel(new GridBagLayout());
        // One constraints object serves every add; GridBagLayout keeps its own copy per component,
        // and since gridx and gridy stay RELATIVE each component goes to the right of the previous
        // one in a single row.
        GridBagConstraints private_var_constraints = new GridBagConstraints();
        private_var_constraints.fill = GridBagConstraints.BOTH;
        // Equal weights of 1.0 make the components share the panel evenly, so three components
        // each get about a third of the width, with BOTH fill stretching them to their cell.
        private_var_constraints.weightx = 1.0D;
        private_var_constraints.weighty = 1.0D;
        for (ComponentObject private_var_component_object : private_var_component_objects) {
            ComponentObject private_var_x = private_var_component_object;
            Component private_var_y = private_var_x.getComponent();
            // A component object whose inner component is null is skipped, so it takes up no cell.
            if (private_var_y != null) {
                // Components flagged scrollable are wrapped in a JScrollPane, and the scroll pane
                // rather than the component gets the cell.
                if (private_var_x.isScrollable()==false)
                    private_var_panel.add(private_var_y, private_var_constraints);
                else {
                    JScrollPane private_var_sp = new JScrollPane(private_var_y);
                    private_var_panel.add(private_var_sp, private_var_constraints);
                }
            }
        }
        // remove whatever currently occupies the region
        try {
            // If the frame's layout is not a BorderLayout, or the region is empty so there is
            // nothing to remove, the failure is ignored and the new panel is simply added.
            BorderLayout private_var_x = (BorderLayout) Singkong.frame.getLayout();
            Singkong.frame.remove(private_var_x.getLayoutComponent(reg));
        } catch (Throwable private_var_y) {
        }
        // The old occupant is removed first because adding to a BorderLayout region that already
        // holds a component would leave the old one attached to the frame.
        try {
            Singkong.frame.add(private_var_panel, reg);
            // invalidate then validate makes the frame lay out its children again with the new
            // panel, which an already visible frame would not otherwise do; repaint then redraws
            // it.
            Singkong.frame.invalidate();
            Singkong.frame.validate();
            Singkong.frame.repaint();
        } catch (Throwable private_var_z) {
        }
        // NULL is returned even when the add above failed and was swallowed, so a script cannot
        // tell a placed component from a failed placement.
        return EvalContext.NULL;
    }

    /**
     * Encodes the normalized text as UTF-8 form data, e.g. normalized text "a b&c" gives
     * "a+b%26c"; if the UTF-8 call throws, it retries with the single-argument form, which uses
     * the platform default encoding, and returns null if that also fails.
     */
    public static String urlEncode(String arg_string) {
        String private_var_x = TextNormalizer.normalize(arg_string);
        try {
            return URLEncoder.encode(private_var_x, "UTF-8"); }
        catch (Throwable t) {}
        try {
            return URLEncoder.encode(private_var_x);
        } catch (Throwable t) { return null; }
    }

    /**
     * Mirrors urlEncode: the normalized text is decoded as UTF-8, so "a+b%26c" gives "a b&c", then
     * decoded with the platform default encoding if that throws, and null is returned if both
     * attempts fail; malformed percent sequences make both attempts throw.
     */
    public static String urlDecode(String arg_string) {
        String private_var_x = TextNormalizer.normalize(arg_string);
        try {
            return URLDecoder.decode(private_var_x, "UTF-8"); }
        catch (Throwable t) {}
        try {
            return URLDecoder.decode(private_var_x);
        } catch (Throwable t) { return null; }
    }

    /**
     * Builds a three-element script array in the fixed order headers hash, status code wrapped in
     * an Arity, body string; scripts depend on that order, so element 0 is always the headers.
     */
    public static EvalObject responseToValue(HttpResponse arg_response) {
        ArrayObject private_var_array_object = new ArrayObject();
        List private_var_elements = new ArrayList();
        if (arg_response != null) {
            HttpResponse private_var_response = arg_response;
            Map private_var_x = private_var_response.getHeaders();
            String private_var_y = private_var_response.getBody();
            int private_var_z = private_var_response.getResponseCode();
            private_var_elements.add(mapToHashValue(private_var_x));
            private_var_elements.add(new Arity(private_var_z));
            private_var_elements.add(new StringValue(private_var_y));
            private_var_array_object.setElements(private_var_elements);
            return private_var_array_object;
        }
        // A null response, which the HTTP helpers return on any failure, becomes the script NULL
        // value instead of an array.
        return EvalContext.NULL;
    }

    /**
     * Expects a map from String keys to Lists of String, the shape
     * HttpURLConnection.getHeaderFields returns; any other key or value type fails its cast with a
     * ClassCastException, which this method does not catch.
     */
    public static HashValue mapToHashValue(Map arg_map) {
        HashValue private_var_hash = new HashValue();
        // LinkedHashMap keeps the source map's iteration order, so headers come out in the order
        // the input map gave them.
        Map private_var_hash_map = new LinkedHashMap();
        if (arg_map != null) {
            Map private_var_x = arg_map;
            for (Object private_var_y : private_var_x.keySet()) {
                String private_var_z = (String) private_var_y;
                StringValue private_var_string = new StringValue(private_var_z);
                List private_var_list = (List) private_var_x.get(private_var_y);
                ArrayObject private_var_array_object = new ArrayObject();
                List private_var_elements = new ArrayList();
                // Each key maps to a script array with one string per value, so a header sent
                // twice, such as two Set-Cookie lines, keeps both values in one array.
                for (Object private_var_item : private_var_list) {
                    String private_var_item_string = (String) private_var_item;
                    StringValue private_var_string_value = new StringValue(private_var_item_string);
                    private_var_elements.add(private_var_string_value);
                }
                private_var_array_object.setElements(private_var_elements);
                HashEntry private_var_hash_entry = new HashEntry();
                private_var_hash_entry.setKey(private_var_string);
                private_var_hash_entry.setValue(private_var_array_object);

                // Entries are keyed by hashKey of the key string, so two source keys with the same
                // hashKey collapse into one entry holding the later value.
                private_var_hash_map.put(private_var_string.hashKey(), private_var_hash_entry);
            }
        }
        // A null input map still yields an empty hash rather than null.
        private_var_hash.setPairs(private_var_hash_map);
        return private_var_hash;
    }

    /**
     * Flattens a script hash into a String-to-String map by calling asString on each key and
     * value, so a value of any type is sent as its string form; a null hash makes getPairs throw.
     */
    public static Map hashValueToMap(HashValue arg_hash_value) {
        Map private_var_map = new LinkedHashMap();
        HashValue private_var_x = arg_hash_value;
        Map private_var_hash_map = private_var_x.getPairs();
        // Only the values of the pairs map are used, since each HashEntry carries its own original
        // key.
        for (Object private_var_y : private_var_hash_map.values()) {
            HashEntry private_var_z = (HashEntry) private_var_y;
            EvalObject private_var_key_temp = private_var_z.getKey();
            EvalObject private_var_value_temp = private_var_z.getValue();
            private_var_map.put(private_var_key_temp.asString(), private_var_value_temp.asString());
        }
        return private_var_map;
    }
    
    /**
     * Sends a HEAD request, following at most one redirect, and returns headers and status code
     * with an empty body, or null on any failure.
     */
    public static HttpResponse httpHead(String arg_url, int arg_read_timeout, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			private_var_http_url_connection.setRequestMethod("HEAD");
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			// Defaults are set before the caller's headers, and setRequestProperty replaces
			// earlier values, so a caller-supplied User-Agent or Accept-Charset wins.
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			// A null request-header hash throws here, inside the try, so the whole call returns
			// null.
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			// Automatic redirects are turned off so the redirect check below sees the raw 301, 302
			// or 303 status.
			private_var_http_url_connection.setInstanceFollowRedirects(false);
			// Reading the status code sends the request; every request property must be set before
			// this call.
			int private_var_http_status_code = private_var_http_url_connection.getResponseCode();
			boolean private_var_has_redirect = false;
			// Only 302, 301 and 303 count as redirects; 307 and 308 are not followed, so their own
			// response is read as is.
			if (private_var_http_status_code != HttpURLConnection.HTTP_OK) {
				if (private_var_http_status_code == HttpURLConnection.HTTP_MOVED_TEMP
					|| private_var_http_status_code == HttpURLConnection.HTTP_MOVED_PERM
					|| private_var_http_status_code == HttpURLConnection.HTTP_SEE_OTHER)
				private_var_has_redirect = true;
			}
			// follow a single redirect by hand
			if (private_var_has_redirect == true) {
				// A redirect response without a Location header makes new URL throw, and the call
				// returns null.
				String private_var_new_url = private_var_http_url_connection.getHeaderField("Location");
				private_var_url = new URL(private_var_new_url);
				// The second request gets the method, timeout and the two default headers again,
				// but not the caller's headers, and redirects are not turned off on it.
				private_var_http_url_connection = (HttpURLConnection) private_var_url.openConnection();
				private_var_http_url_connection.setRequestMethod("HEAD");
				private_var_http_url_connection.setReadTimeout(arg_read_timeout);
				private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
				private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			}
			// HttpURLConnection.getInputStream throws for status codes of 400 and above, so a 404
			// or 500 ends in the catch block and a null result.
			private_var_stream = private_var_http_url_connection.getInputStream();
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			// The status code is read from the connection in use after any redirect, so it
			// reflects the final target, e.g. 200 after a 302.
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			// HEAD responses carry no body, so the body field is the empty string.
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, "", private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
			} catch (Throwable t_) {
			}
			// The stream is closed before returning; its close failures are ignored because the
			// response has already been captured.
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
    
    /**
     * Same request and redirect handling as httpHead but with the default GET method, and the
     * whole response body is read into the result.
     */
    public static HttpResponse httpGet(String arg_url, int arg_read_timeout, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	Scanner private_var_scanner = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			// As in httpHead, only one redirect of type 301, 302 or 303 is followed by hand, and
			// the follow-up request does not carry the caller's headers.
			private_var_http_url_connection.setInstanceFollowRedirects(false);
			int private_var_http_status_code = private_var_http_url_connection.getResponseCode();
			boolean private_var_has_redirect = false;
			if (private_var_http_status_code != HttpURLConnection.HTTP_OK) {
				if (private_var_http_status_code == HttpURLConnection.HTTP_MOVED_TEMP
					|| private_var_http_status_code == HttpURLConnection.HTTP_MOVED_PERM
					|| private_var_http_status_code == HttpURLConnection.HTTP_SEE_OTHER)
				private_var_has_redirect = true;
			}
			if (private_var_has_redirect == true) {
				String private_var_new_url = private_var_http_url_connection.getHeaderField("Location");
				private_var_url = new URL(private_var_new_url);
				private_var_http_url_connection = (HttpURLConnection) private_var_url.openConnection();
				private_var_http_url_connection.setReadTimeout(arg_read_timeout);
				private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
				private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			}
			private_var_stream = private_var_http_url_connection.getInputStream();
			// The scanner decodes the body with the platform default charset, since no charset is
			// passed to it.
			private_var_scanner = new Scanner(private_var_stream);
			// "\\A" makes the scanner return the whole body as one token
			String private_var_response_body = private_var_scanner.useDelimiter("\\A").hasNext() ? private_var_scanner.next() : "";
			// Headers and status are taken from the final connection after the body has been read.
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, private_var_response_body, private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
				// The scanner is closed even though the stream was just closed; any exception from
				// either is swallowed.
				private_var_scanner.close();
			} catch (Throwable t_) {
			}
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
				if (private_var_scanner != null)
					private_var_scanner.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
    
    /**
     * Streams a GET response to the file path arg_file, following at most one redirect, and
     * returns an HttpResponse whose body field holds the file path rather than the content.
     */
    public static HttpResponse httpDownload(String arg_url, String arg_file, int arg_client_buffer_size, int arg_read_timeout, HashValue arg_request_headers) {
        InputStream private_var_stream = null;
        OutputStream private_var_file = null;
        try {
            URL private_var_url = new URL(arg_url);
            URLConnection private_var_connection = private_var_url.openConnection();
            HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
            private_var_http_url_connection.setReadTimeout(arg_read_timeout);
            private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
            private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
            // Caller headers are applied after the defaults and can replace them, as in the other
            // helpers.
            Map private_var_request_headers = hashValueToMap(arg_request_headers);
            for (Object private_var_x : private_var_request_headers.keySet()) {
                String private_var_key = (String) private_var_x;
                String private_var_value = (String) private_var_request_headers.get(private_var_key);
                private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
            }
            private_var_http_url_connection.setInstanceFollowRedirects(false);
            int private_var_http_status_code = private_var_http_url_connection.getResponseCode();
            boolean private_var_has_redirect = false;
            if (private_var_http_status_code != HttpURLConnection.HTTP_OK) {
                if (private_var_http_status_code == HttpURLConnection.HTTP_MOVED_TEMP
                    || private_var_http_status_code == HttpURLConnection.HTTP_MOVED_PERM
                    || private_var_http_status_code == HttpURLConnection.HTTP_SEE_OTHER)
                private_var_has_redirect = true;
            }
            if (private_var_has_redirect == true) {
                String private_var_new_url = private_var_http_url_connection.getHeaderField("Location");
                private_var_url = new URL(private_var_new_url);
                private_var_http_url_connection = (HttpURLConnection) private_var_url.openConnection();
                private_var_http_url_connection.setReadTimeout(arg_read_timeout);
                private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
                private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
            }
            // Error statuses of 400 and above throw here, before the file is created, so no file
            // is written for them.
            private_var_stream = private_var_http_url_connection.getInputStream();
            // FileOutputStream creates or truncates the target file, so an existing file at that
            // path is overwritten.
            private_var_file = new FileOutputStream(arg_file);
            // Copies through a fixed 16384-byte buffer; a 40000-byte body takes at least three
            // reads, for example 16384, 16384 and 7232 bytes, before read returns -1.
            byte[] private_var_buf = new byte[16384];
            int private_var_bytes_read = 0;
            // Only the count returned by each read is written, so a short final read does not
            // write stale bytes from the previous pass.
            while ((private_var_bytes_read = private_var_stream.read(private_var_buf)) != -1) {
                private_var_file.write(private_var_buf, 0, private_var_bytes_read);
            }
            private_var_file.close();
            Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
            int private_var_response_code = private_var_http_url_connection.getResponseCode();
            // The file path is stored where other helpers store the body text, so responseToValue
            // reports the path as the third array element.
            HttpResponse private_var_response = new HttpResponse(private_var_response_headers, arg_file, private_var_response_code);
            try {
                private_var_file.close();
                if (private_var_stream != null)
                    private_var_stream.close();
            } catch (Throwable t_) {
            }
            return private_var_response;
        } catch (Throwable t) {
            try {
                // On failure both streams are closed, but a partly written file is left on disk.
                if (private_var_file != null)
                    private_var_file.close();
                if (private_var_stream != null)
                    private_var_stream.close();
            } catch (Throwable t_) {
            }
        }
        return null;
    }
    
    /**
     * Sends arg_post_data as a UTF-8 form-encoded POST body and returns headers, body and status
     * code; unlike the GET helpers it does not turn off automatic redirects or check for them.
     */
    public static HttpResponse httpPost(String arg_url, int arg_read_timeout, String arg_post_data, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	OutputStream private_var_post_data = null;
    	Scanner private_var_scanner = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			private_var_http_url_connection.setRequestMethod("POST");
			// setDoOutput must be true before getOutputStream is called, or the connection refuses
			// to give an output stream.
			private_var_http_url_connection.setDoOutput(true);
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			// Content-Type defaults to UTF-8 form encoding; a caller header with the same name
			// replaces it because caller headers are applied afterwards.
			private_var_http_url_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			private_var_post_data = private_var_http_url_connection.getOutputStream();
			// The body is written before getInputStream, which sends the request and waits for the
			// reply; a null body string throws here and the call returns null.
			private_var_post_data.write(arg_post_data.getBytes("UTF-8"));
			private_var_stream = private_var_http_url_connection.getInputStream();
			private_var_scanner = new Scanner(private_var_stream);
			// An empty reply body leaves hasNext false, so the body becomes the empty string
			// instead of a scanner exception.
			String private_var_response_body = private_var_scanner.useDelimiter("\\A").hasNext() ? private_var_scanner.next() : "";
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, private_var_response_body, private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
				private_var_scanner.close();
				// The request body stream is closed last, after the reply has been read.
				if (private_var_post_data != null)
					private_var_post_data.close();
			} catch (Throwable t_) {
			}
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
				if (private_var_scanner != null)
					private_var_scanner.close();
				if (private_var_post_data != null)
					private_var_post_data.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
    
    /**
     * Sends a POST carrying the method named by arg_method in the X-HTTP-Method-Override header,
     * for servers that read the real method from that header; body, defaults and reply handling
     * match httpPost.
     */
    public static HttpResponse httpPostOverride(String arg_method, String arg_url, int arg_read_timeout, String arg_post_data, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	OutputStream private_var_post_data = null;
    	Scanner private_var_scanner = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			// The wire method stays POST whatever arg_method is; only the override header carries
			// the requested method.
			private_var_http_url_connection.setRequestMethod("POST");
			private_var_http_url_connection.setDoOutput(true);
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			private_var_http_url_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			// Set after the caller's headers, so a caller-supplied X-HTTP-Method-Override is
			// replaced; with arg_method "PATCH" the header carries the normalized form of "PATCH".
			private_var_http_url_connection.setRequestProperty("X-HTTP-Method-Override", TextNormalizer.normalize(arg_method));
			private_var_post_data = private_var_http_url_connection.getOutputStream();
			// As in httpPost, the body must be written before getInputStream sends the request.
			private_var_post_data.write(arg_post_data.getBytes("UTF-8"));
			private_var_stream = private_var_http_url_connection.getInputStream();
			private_var_scanner = new Scanner(private_var_stream);
			String private_var_response_body = private_var_scanner.useDelimiter("\\A").hasNext() ? private_var_scanner.next() : "";
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, private_var_response_body, private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
				private_var_scanner.close();
				if (private_var_post_data != null)
					private_var_post_data.close();
			} catch (Throwable t_) {
			}
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
				if (private_var_scanner != null)
					private_var_scanner.close();
				if (private_var_post_data != null)
					private_var_post_data.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
    
    /**
     * Same flow as httpPost but with the PUT method; arg_put_data is sent as a UTF-8 form-encoded
     * body.
     */
    public static HttpResponse httpPut(String arg_url, int arg_read_timeout, String arg_put_data, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	OutputStream private_var_put_data = null;
    	Scanner private_var_scanner = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			private_var_http_url_connection.setRequestMethod("PUT");
			// PUT needs output enabled just like POST before the body stream can be opened.
			private_var_http_url_connection.setDoOutput(true);
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			private_var_http_url_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			private_var_put_data = private_var_http_url_connection.getOutputStream();
			// A null data string throws here, and the call returns null after closing whatever was
			// opened.
			private_var_put_data.write(arg_put_data.getBytes("UTF-8"));
			private_var_stream = private_var_http_url_connection.getInputStream();
			private_var_scanner = new Scanner(private_var_stream);
			// An empty reply body becomes the empty string.
			String private_var_response_body = private_var_scanner.useDelimiter("\\A").hasNext() ? private_var_scanner.next() : "";
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, private_var_response_body, private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
				private_var_scanner.close();
				if (private_var_put_data != null)
					private_var_put_data.close();
			} catch (Throwable t_) {
			}
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
				if (private_var_scanner != null)
					private_var_scanner.close();
				if (private_var_put_data != null)
					private_var_put_data.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
    
    /**
     * Sends a DELETE with no request body and returns headers, body and status code; redirects are
     * left to the connection's default handling.
     */
    public static HttpResponse httpDelete(String arg_url, int arg_read_timeout, HashValue arg_request_headers) {
    	InputStream private_var_stream = null;
    	Scanner private_var_scanner = null;
    	try {
			URL private_var_url = new URL(arg_url);
			URLConnection private_var_connection = private_var_url.openConnection();
			HttpURLConnection private_var_http_url_connection = (HttpURLConnection) private_var_connection;
			private_var_http_url_connection.setRequestMethod("DELETE");
			private_var_http_url_connection.setReadTimeout(arg_read_timeout);
			private_var_http_url_connection.setRequestProperty("Accept-Charset", "UTF-8");
			// Content-Type is set although no body is written; a caller header can replace it.
			private_var_http_url_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			private_var_http_url_connection.setRequestProperty("User-Agent", "Singkong 9.2");
			Map private_var_request_headers = hashValueToMap(arg_request_headers);
			for (Object private_var_x : private_var_request_headers.keySet()) {
				String private_var_key = (String) private_var_x;
				String private_var_value = (String) private_var_request_headers.get(private_var_key);
				private_var_http_url_connection.setRequestProperty(private_var_key, private_var_value);
			}
			// getInputStream both sends the request and, for statuses of 400 and above, throws, so
			// a failed delete returns null rather than a response with that status.
			private_var_stream = private_var_http_url_connection.getInputStream();
			private_var_scanner = new Scanner(private_var_stream);
			String private_var_response_body = private_var_scanner.useDelimiter("\\A").hasNext() ? private_var_scanner.next() : "";
			Map private_var_response_headers = private_var_http_url_connection.getHeaderFields();
			int private_var_response_code = private_var_http_url_connection.getResponseCode();
			HttpResponse private_var_response = new HttpResponse(private_var_response_headers, private_var_response_body, private_var_response_code);
			try {
				if (private_var_stream != null)
					private_var_stream.close();
				private_var_scanner.close();
			} catch (Throwable t_) {
			}
			// The returned response holds the status code read after the body, so a 204 reply
			// gives an empty body and code 204.
			return private_var_response;
		} catch (Throwable t) {
    		try {
    			if (private_var_stream != null)
					private_var_stream.close();
				// Cleanup mirrors the other helpers: each stream is closed if it was opened, and
				// close errors are ignored.
				if (private_var_scanner != null)
					private_var_scanner.close();
			} catch (Throwable t_) {
			}
		}
    	return null;
    }
}
