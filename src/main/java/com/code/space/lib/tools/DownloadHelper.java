/*
 * Walks an HTTP GET through a chain of redirects on a background long-run executor, reporting each
 * hop's url, status code, headers and any body text to a callback. DownloadTask.run loops while
 * curUrl is set. A status from 301 to 350 with a Location header moves curUrl to the resolved
 * target and records the previous url, which is sent as the Referer of the next request. Any other
 * status ends the chain after reporting the host's address and the final url. The singleton owns
 * one executor, and every download is submitted to it.
 */
package com.code.space.lib.tools;

import com.code.space.lib.framework.api.base.UiCallBack;
import com.code.space.lib.tools.thread.PausableExecutorService;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/**
 * Follows a download url through its redirects and reports each step to a callback
 */
public class DownloadHelper {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadHelper instance;

    public static final DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Created when the singleton is built, and shared by every task that download submits.
     */
    PausableExecutorService exec = CommonThreadPoolFactory.getLongRunExecutor("download");

    private DownloadHelper(){

    }

    /**
     * Queues the work and returns at once with -1 in every case; results arrive only through cb.
     */
    public int download(String url,UiCallBack cb){
        L.x("debug download","download",url);
        DownloadTask task = new DownloadTask(cb, url);
        exec.submit(task);
        return -1;
    }


    static class DownloadTask implements Runnable {

        private final String url;
        /**
         * The url requested on the current hop; run sets it to null to end the loop.
         */
        private volatile String curUrl;
        private final UiCallBack shower;
        /**
         * The previous hop's url, sent as Referer on the next request; it stays null for the first
         * request.
         */
        private volatile String refer;

        public DownloadTask(UiCallBack shower, String url){
            this.url = url;
            this.shower = shower;
            this.curUrl = url;
        }

        public UiCallBack getShower(){
            return shower;
        }

        public String getUrl(){
            return url;
        }

        @Override
        public void run() {
            int step = 0;
            // The step cap bounds redirect loops: steps 0 through 10 run, so at most eleven
            // requests are made.
            while(curUrl != null && (step <= 10)){
                HttpURLConnection urlConnection = null;
                try{
                    long beg = System.currentTimeMillis();
                    shower.onCallBack("\nstep: " + step);
                    shower.onCallBack("cur download url: " + curUrl);
                    L.x("current url", curUrl);
                    URL url = null;
                    // A failure to parse the url, open the connection, set the method or connect
                    // ends the whole task, with no further callback.
                    try {
                        url = new URL(curUrl);
                    } catch (MalformedURLException e) {
                        L.e(e);
                        return;
                    }
                    try {
                        urlConnection = (HttpURLConnection) url.openConnection();
                    } catch (IOException e) {
                        L.e(e);
                        return;
                    }
                    if(refer != null){
                        L.x("set download refer", refer);
                        urlConnection.setRequestProperty("Referer", refer);
                    }
                    urlConnection.setRequestProperty("User-Agent", "AndroidHttpClient");
                    try {
                        urlConnection.setRequestMethod("GET");
                    } catch (ProtocolException e) {
                        L.e(e);
                        return;
                    }
                    try {
                        urlConnection.connect();
                    } catch (IOException e) {
                        L.e(e);
                        return;
                    }
                    urlConnection.setInstanceFollowRedirects(false);
                    // Stays 0 if reading the response code throws, which sends the flow into the
                    // non-redirect branch.
                    int statusCode = 0;
                    try {
                        statusCode = urlConnection.getResponseCode();
                    } catch (IOException e) {
                        e.printStackTrace();
                        statusCode = 0;
                    }
                    shower.onCallBack("status code " + statusCode);
                    if(statusCode > 300 && statusCode <= 350){
                        Map<String,List<String>> headers = urlConnection.getHeaderFields();
                        for(String key : headers.keySet()){
                            // Header names are matched case-insensitively; HttpURLConnection
                            // reports the status line under a null key, which is skipped here.
                            if(key != null && key.equalsIgnoreCase("location")){
                                List<String> headerValues = headers.get(key);
                                if(headerValues != null && !headerValues.isEmpty()){
                                    String redirectUrl = headerValues.get(0);
                                    if(redirectUrl != null && redirectUrl.length() > 0){
                                        refer = curUrl;
                                        try {
                                            curUrl = new URL(url, redirectUrl).toString();
                                        } catch (MalformedURLException e) {
                                            // If the value cannot be resolved, the raw header text
                                            // becomes the next url.
                                            curUrl = redirectUrl;
                                        }
                                    }
                                }
                            }
                        }
                        // Without a usable Location header curUrl is unchanged, so the same url is
                        // requested again on the next step, up to the cap.
                        shower.onCallBack("headers: " + headers.toString());
                    }else{
                        Map<String,List<String>> headers = urlConnection.getHeaderFields();
                        shower.onCallBack("headers: " + headers.toString());
                        if(statusCode != 200){
                            // Create a buffer to read it
                            byte [] buf = new byte[2048];
                            BufferedInputStream instream = null;
                            try {
                                // Statuses of 400 and up deliver their body on the error stream;
                                // other non-200 codes are read from the normal input stream.
                                InputStream raw = statusCode >= 400 ? urlConnection.getErrorStream() : urlConnection.getInputStream();
                                if (raw != null) {
                                    instream = new BufferedInputStream(raw);
                                }
                            } catch (IOException e) {
                                L.e(e);
                            }
                            if (instream != null) {
                                try {
                                    shower.onCallBack("msg:");
                                    // Each chunk of up to 2048 bytes is decoded with the platform
                                    // charset and sent as its own callback.
                                    for (int r; (r = instream.read(buf)) > 0; ) {
                                        String msg = new String(buf, 0, r);
                                        shower.onCallBack(msg);
                                    }
                                    shower.onCallBack("msg done");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try{
                            //Resolve the ip address of the URL's host
                            InetAddress addr = InetAddress.getByName(url.getHost());
                            shower.onCallBack("ip " + StringHelper.HashHandler.encodeHex(addr.getAddress()));
                            shower.onCallBack("final url " + urlConnection.getURL().toString());
                        }catch (UnknownHostException e1) {
                            L.e(e1);
                        }
                        // no more redirects to follow
                        curUrl = null;
                    }
                    long offset = System.currentTimeMillis() - beg;
                    L.f("\t******net content download test :"," time span ",offset,"\n");
                    try {
                        // Pauses 200 ms between hops; an interrupt is logged and the loop goes on.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        L.e(e);
                    }
                    step++;
                }finally{
                    // Runs on every path out of the iteration, including the early returns.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }
    }

}
