/* Stand-in for the game's servers, the vendor's (www.game-vendor.example: update check and session
   summary) and the scores server (www.mahjong-scores.example: published scores and their page).
   The game's HTTP reaches it through the JVM's proxy setting
   (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It keeps every form it receives, in memory
   and appended to the file received.txt in its working folder, and answers as a server with no newer
   version and no name clash does. Start: java -cp stubs/target/classes servers.GameServers [port] */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServers
{
  public static final int DEFAULT_PORT = 8099;

  private final HttpServer m_server;
  private final List<Map<String, String>> m_received = new ArrayList<Map<String, String>>();

  public GameServers(int p_port) throws IOException
  {
    m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", p_port), 0);
    m_server.createContext("/", this::handle);
    m_server.start();
  }

  public int getPort()
  {
    return m_server.getAddress().getPort();
  }

  public void stop()
  {
    m_server.stop(0);
  }

  /** The forms received so far, each with the "host" and "path" it was sent to */
  public synchronized List<Map<String, String>> getReceived()
  {
    return new ArrayList<Map<String, String>>(m_received);
  }

  private void handle(HttpExchange p_exchange) throws IOException
  {
    String query = p_exchange.getRequestURI().getRawQuery();
    String body = new String(p_exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> form = parseForm(query != null ? query : body);
    form.put("host", String.valueOf(p_exchange.getRequestHeaders().getFirst("Host")));
    form.put("path", p_exchange.getRequestURI().getPath());
    keep(form);

    String answer = "OK";
    if (form.get("path").endsWith("/mahjongupdate.php")) {
      // The newest version is the one asking.
      answer = "version " + form.get("Version") + " http://www.game-vendor.example";
    } else if ("showScores".equals(form.get("task"))) {
      answer = scoresPage(form.get("players"));
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    p_exchange.sendResponseHeaders(200, bytes.length);
    OutputStream out = p_exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }

  private synchronized void keep(Map<String, String> p_form)
  {
    m_received.add(p_form);
    System.out.println("received " + p_form);
    try (FileWriter writer = new FileWriter("received.txt", true)) {
      writer.write(p_form + "\n");
    } catch (IOException e) {
      System.out.println("can't write received.txt: " + e);
    }
  }

  /** The players' published forms, one line each */
  private synchronized String scoresPage(String p_players)
  {
    StringBuilder page = new StringBuilder("<html><body><h1>Scores</h1>");
    for (Map<String, String> form : m_received) {
      String name = form.get("name");
      if ("addScores".equals(form.get("task")) && name != null && p_players != null && ("," + p_players + ",").contains("," + name + ",")) {
        page.append("<p>").append(name).append(" (").append(form.get("country")).append("): ").append(form.get("message")).append("</p>");
      }
    }
    return page.append("</body></html>").toString();
  }

  private static Map<String, String> parseForm(String p_form) throws UnsupportedEncodingException
  {
    Map<String, String> form = new LinkedHashMap<String, String>();
    for (String pair : p_form.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
      }
    }
    return form;
  }

  public static void main(String[] args) throws IOException
  {
    GameServers servers = new GameServers(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    System.out.println("Game servers stand-in listening on 127.0.0.1:" + servers.getPort());
  }
}
