// Stand-in for the offline Pastee server: /submit keeps the posted form in memory, answers the new id.
// Run alone: java stubs/pastee/PasteeServer.java 8080
package pastee;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class PasteeServer {
    public static final List<String> pastes = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/submit", exchange -> {
            pastes.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] id = Integer.toString(pastes.size()).getBytes();
            exchange.sendResponseHeaders(200, id.length);
            exchange.getResponseBody().write(id);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
