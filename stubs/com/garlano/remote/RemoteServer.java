// Stand-in for the remote cross-selling server: takes reports on loopback, prints them, answers 200.
package com.garlano.remote;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteServer {

	public final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	public final String url;

	public RemoteServer(String remoteUrl) throws IOException {
		String path = new URL(remoteUrl).getPath();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			String report = exchange.getRequestURI().getRawQuery();
			System.out.println("Remote server received: " + report);
			reports.add(report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}
}
