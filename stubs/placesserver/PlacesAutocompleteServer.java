// Stand-in for the Places autocomplete web service, which can't be reached from here: a small
// local HTTP server. GET .../place/autocomplete/json?key=...&input=... answers
// {"predictions":[{"description":...},...],"status":...} with up to five of the places below whose
// description holds every word of the input, ignoring case.
// Start: java -cp target/classes placesserver.PlacesAutocompleteServer [port]
package placesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PlacesAutocompleteServer {
    public static final String PATH = "/maps/api/place/autocomplete/json";
    static final String[] PLACES = {
            "Taj Mahal, Agra, Uttar Pradesh, India",
            "Eiffel Tower, Paris, France",
            "Notre-Dame de Paris, Paris, France",
            "Louvre Museum, Paris, France",
            "Tower Bridge, London, UK",
            "Tower of London, London, UK",
            "London Eye, London, UK",
            "Big Ben, London, UK",
            "Buckingham Palace, London, UK",
            "Statue of Liberty, New York, NY, USA",
            "Times Square, New York, NY, USA",
            "Central Park, New York, NY, USA",
            "Golden Gate Bridge, San Francisco, CA, USA",
            "Colosseum, Rome, Italy",
            "Piazza del Campo, Siena, Italy",
            "Sydney Opera House, Sydney, NSW, Australia",
            "Burj Khalifa, Dubai, United Arab Emirates",
            "Van Gogh Museum, Amsterdam, Netherlands",
            "Brandenburg Gate, Berlin, Germany",
            "Sagrada Familia, Barcelona, Spain",
            "Machu Picchu, Cusco, Peru",
            "Christ the Redeemer, Rio de Janeiro, Brazil",
            "Great Wall of China, Beijing, China",
            "Badshahi Mosque, Lahore, Pakistan",
            "Faisal Mosque, Islamabad, Pakistan",
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, PlacesAutocompleteServer::answer);
        server.start();
        return server;
    }

    /**
     * The key parameter is never read, so a missing or wrong key still gets results, where the
     * real service answers REQUEST_DENIED. Each prediction carries only a description, without the
     * place_id and other fields the real service sends.
     */
    static void answer(HttpExchange exchange) throws IOException {
        String input = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("input=")) input = URLDecoder.decode(pair.substring(6), "UTF-8");
        }
        StringBuilder predictions = new StringBuilder();
        int found = 0;
        for (String place : PLACES) {
            if (input == null || found == 5 || !holdsEveryWord(place, input)) continue;
            predictions.append(found++ == 0 ? "" : ",").append("{\"description\":\"").append(place).append("\"}");
        }
        String status = input == null ? "INVALID_REQUEST" : found == 0 ? "ZERO_RESULTS" : "OK";
        byte[] body = ("{\"predictions\":[" + predictions + "],\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static boolean holdsEveryWord(String place, String input) {
        String description = place.toLowerCase(Locale.ROOT);
        for (String word : input.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!description.contains(word)) return false;
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dplaces.autocomplete.url=http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }
}
