// Stand-in for the exam server (member.examsite.example/tk/phone/...), the feedback server
// (feedback.example) and the image host behind them. JDK only. Every answer is computed from the
// question bank in stubs/server/bank.xml and the request's parameters.
// Run: java stubs/server/ExamServer.java [port]   (port 80 by default; stubs/hosts maps the names)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExamServer {
    private final Document bank;
    private final HttpServer server;
    /** Feedback messages received, each as its request parameters. */
    public final List<Map<String, String>> feedback = new ArrayList<>();

    private ExamServer(int port) throws Exception {
        bank = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/server/bank.xml"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ExamServer start(int port) throws Exception {
        return new ExamServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("exam server on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (name) {
                case "getQueType.shtm": xml(ex, all("QuestionType"), -1, q); break;
                case "getSiteCourses.shtm": xml(ex, all("SiteCourse"), -1, q); break;
                case "getChapters.shtm": xml(ex, where("Chapter", "courseID", q.get("courseID")), -1, q); break;
                case "getPapers.shtm": xml(ex, where("Paper", "courseID", q.get("courseID")), -1, q); break;
                case "getPaperParts.shtm": {
                    Set<String> papers = texts(where("Paper", "courseID", q.get("courseID")), "paperID");
                    xml(ex, filter(all("PaperPart"), e -> papers.contains(text(e, "paperID"))), -1, q);
                    break;
                }
                case "getPaperQuestions.shtm": xml(ex, where("PaperQuestion", "paperID", q.get("paperID")), 0, q); break;
                case "getPaperQuestionInfos.shtm": {
                    Set<String> ids = texts(where("PaperQuestion", "paperID", q.get("paperID")), "questionID");
                    xml(ex, filter(all("Question"), e -> ids.contains(text(e, "questionID"))), 0, q);
                    break;
                }
                case "getPaperQuestionOptions.shtm": {
                    Set<String> ids = texts(where("PaperQuestion", "paperID", q.get("paperID")), "questionID");
                    xml(ex, filter(all("QuestionOption"), e -> ids.contains(text(e, "questionID"))), 0, q);
                    break;
                }
                case "refresh.shtm": xml(ex, coursesWithPapers(), -1, q); break;
                case "latest.shtm": send(ex, "text/plain", text(bank.getDocumentElement(), "version").getBytes(StandardCharsets.UTF_8)); break;
                case "uploadFeedback.shtm": {
                    String content = q.get("content");
                    boolean kept = content != null && !content.trim().isEmpty();
                    if (kept) feedback.add(q);
                    send(ex, "application/json", ("{\"code\":\"" + (kept ? 1 : 0) + "\"}").getBytes(StandardCharsets.UTF_8));
                    break;
                }
                default:
                    if (name.endsWith(".gif")) {
                        send(ex, "image/gif", image(name));
                    } else {
                        ex.sendResponseHeaders(404, -1);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private List<Element> all(String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = bank.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && n.getNodeName().equals(tag)) list.add((Element) n);
        }
        return list;
    }

    private List<Element> where(String tag, String field, String value) {
        return filter(all(tag), e -> text(e, field).equals(value));
    }

    private static List<Element> filter(List<Element> list, Predicate<Element> keep) {
        List<Element> out = new ArrayList<>();
        for (Element e : list) if (keep.test(e)) out.add(e);
        return out;
    }

    private static String text(Element e, String field) {
        NodeList nodes = e.getElementsByTagName(field);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static Set<String> texts(List<Element> list, String field) {
        Set<String> set = new HashSet<>();
        for (Element e : list) set.add(text(e, field));
        return set;
    }

    /** Each SiteCourse with its papers nested in a papers element, as refresh answers. */
    private List<Element> coursesWithPapers() {
        List<Element> out = new ArrayList<>();
        for (Element course : all("SiteCourse")) {
            Element copy = (Element) course.cloneNode(true);
            Element papers = bank.createElement("papers");
            for (Element paper : where("Paper", "courseID", text(course, "courseID"))) {
                papers.appendChild(paper.cloneNode(true));
            }
            copy.appendChild(papers);
            out.add(copy);
        }
        return out;
    }

    /**
     * Writes the elements inside ret. With paged >= 0 only rows rowNumStart..rowNumEnd (from 1)
     * are sent, and count holds the total number of rows.
     */
    private void xml(HttpExchange ex, List<Element> rows, int paged, Map<String, String> q) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element ret = doc.createElement("ret");
        doc.appendChild(ret);
        int from = 1, to = rows.size();
        if (paged >= 0) {
            Element count = doc.createElement("count");
            count.setTextContent(String.valueOf(rows.size()));
            ret.appendChild(count);
            from = Integer.parseInt(q.getOrDefault("rowNumStart", "1"));
            to = Math.min(to, Integer.parseInt(q.getOrDefault("rowNumEnd", String.valueOf(to))));
        }
        for (int i = from; i <= to; i++) ret.appendChild(doc.importNode(rows.get(i - 1), true));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(out));
        send(ex, "text/xml; charset=UTF-8", out.toByteArray());
    }

    /** A small solid GIF whose colour follows the file name. */
    private static byte[] image(String name) throws Exception {
        BufferedImage img = new BufferedImage(48, 24, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 24; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "gif", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
