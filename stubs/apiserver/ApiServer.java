// Stand-in for the app's API server and for the thumbnail host: a local HTTP server answering
// getMovieList, getMovieVideoList?movie_name=NAME and /vi/<id>/mqdefault.jpg from videos.json and
// thumb.png beside this file.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer implements HttpHandler {

    private static final String DIR = "stubs/apiserver/";
    private final Gson gson = new Gson();
    private final List<Map<String, String>> videos;

    private ApiServer() throws IOException {
        try (FileReader reader = new FileReader(DIR + "videos.json")) {
            videos = gson.fromJson(reader, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
    }

    /** Starts the server on 127.0.0.1 at the port, or at a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ApiServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "200");
        if (path.endsWith("/getMovieList")) {
            List<String> names = new ArrayList<>();
            for (Map<String, String> video : videos) {
                if (!names.contains(video.get("movie_name"))) {
                    names.add(video.get("movie_name"));
                    Map<String, String> movie = new LinkedHashMap<>();
                    movie.put("movie_name", video.get("movie_name"));
                    movie.put("timestamp", video.get("timestamp"));
                    list.add(movie);
                }
            }
            body.put("movielist", list);
        } else if (path.endsWith("/getMovieVideoList") && query != null && query.startsWith("movie_name=")) {
            for (Map<String, String> video : videos) {
                if (video.get("movie_name").equals(query.substring("movie_name=".length()))) {
                    list.add(video);
                }
            }
            body.put("movievideolist", list);
        } else {
            for (Map<String, String> video : videos) {
                if (path.equals("/vi/" + video.get("youtube_id") + "/mqdefault.jpg")) {
                    send(exchange, "image/png", Files.readAllBytes(Paths.get(DIR + "thumb.png")));
                    return;
                }
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", gson.toJson(body).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
