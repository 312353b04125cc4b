// Stand-in for the Backendless server, for just what LoadScreen calls, on TCP 127.0.0.1:80
// (stubs/hosts points api.backendless.com here): FileService.listing over AMF at
// /<app id>/<api key>/binary lists the files of a folder below stubs/ that match the pattern,
// and a GET of a listed file's public URL serves its bytes (chunked, with no length, when the
// system property stubs.chunked is true).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import weborb.config.ORBConfig;
import weborb.message.Body;
import weborb.message.Header;
import weborb.message.Message;
import weborb.reader.MessageDataReader;
import weborb.types.IAdaptingType;
import weborb.types.TypedObject;
import weborb.util.io.ISerializer;
import weborb.util.io.Serializer;
import weborb.v3types.AckMessage;
import weborb.v3types.ErrMessage;
import weborb.v3types.ReqMessage;
import weborb.v3types.V3Message;

public class BackendlessServer {

    private static final String ROOT = "stubs";

    public static void start() throws IOException {
        ORBConfig.getORBConfig();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", BackendlessServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        try {
            if (path.endsWith("/binary")) {
                exchange.getResponseHeaders().set("Content-type", "application/x-amf");
                answer = invoke(exchange);
            } else {
                answer = Files.readAllBytes(Paths.get(ROOT, path));
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Boolean.getBoolean("stubs.chunked") ? 0 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] invoke(HttpExchange exchange) throws Exception {
        Message request = new MessageDataReader().readMessage(exchange.getRequestBody());
        Object data = ((Object[]) request.getRequestBodyData())[0];
        ReqMessage call = (ReqMessage) ((IAdaptingType) data).defaultAdapt();
        V3Message reply;
        try {
            Object[] args = (Object[]) ((Object[]) call.body.body)[0];
            reply = new AckMessage(call.messageId, call.clientId,
                    listing(exchange.getRequestHeaders().getFirst("Host"), call.operation, args), new Hashtable());
        } catch (Exception e) {
            ErrMessage fault = new ErrMessage();
            fault.correlationId = call.messageId;
            fault.faultCode = "6000";
            fault.faultString = String.valueOf(e.getMessage());
            fault.faultDetail = e.toString();
            reply = fault;
        }
        Message response = new Message(3f, new Header[0], new Body[] {new Body("null", "null", -1, null)});
        response.setRequestBodyData(new Object[] {reply});
        return Serializer.toBytes(response, ISerializer.AMF3);
    }

    private static Object[] listing(String host, String operation, Object[] args) throws IOException {
        // Only listing is answered here; any other FileService operation becomes an ErrMessage,
        // whereas Backendless serves its other file operations as well.
        if (!"listing".equals(operation)) throw new IOException("No such operation: " + operation);
        String path = (String) arg(args[0]);
        PathMatcher pattern = FileSystems.getDefault().getPathMatcher("glob:" + arg(args[1]));
        // args[2] is never read, so only the folder's own files are listed, unlike Backendless,
        // whose listing takes a recursive flag there and also searches subfolders when it is true.
        int pageSize = ((Number) arg(args[3])).intValue(), offset = ((Number) arg(args[4])).intValue();
        File[] files = new File(ROOT, path).listFiles();
        if (files == null) throw new IOException("Directory not found: " + path);
        Arrays.sort(files);
        List<Object> infos = new ArrayList<>();
        for (File file : files) {
            if (!file.isFile() || !pattern.matches(Paths.get(file.getName()))) continue;
            if (offset-- > 0) continue;
            if (infos.size() == pageSize) break;
            String url = path + "/" + file.getName();
            HashMap<String, Object> info = new HashMap<>();
            info.put("name", file.getName());
            info.put("size", (int) file.length());
            info.put("createdOn", file.lastModified());
            info.put("url", url);
            info.put("publicUrl", "http://" + host + url);
            infos.add(new TypedObject("com.backendless.management.files.FileInfo", info));
        }
        return infos.toArray();
    }

    private static Object arg(Object value) {
        return value instanceof IAdaptingType ? ((IAdaptingType) value).defaultAdapt() : value;
    }
}
