package contentserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push server's token calls on HOST.push.v1.service.example (part of
 * ContentServer): action=register&token=T records a device, action=subscriptions&token=T answers
 * its tags comma-separated, action=subscribe|unsubscribe&token=T&tags=a,b changes them and answers
 * OK. Tags are kept in memory per token; other push requests (action=availables) are data files.
 */
final class PushSubscriptions {
    private final Map<String, Set<String>> tags = new ConcurrentHashMap<>();

    /** The body that answers a push token call, or null when the request is not one. */
    String answer(String path, Map<String, String> params) {
        String action = params.get("action");
        String token = params.get("token");
        if (!path.contains(".push.") || action == null || token == null) {
            return null;
        }
        Set<String> set = tags.computeIfAbsent(token, t -> new LinkedHashSet<>());
        synchronized (set) {
            switch (action) {
                case "register":
                    return "OK";
                case "subscriptions":
                    return String.join(",", set);
                case "subscribe":
                    set.addAll(Arrays.asList(params.getOrDefault("tags", "").split(",")));
                    set.remove("");
                    return "OK";
                case "unsubscribe":
                    set.removeAll(Arrays.asList(params.getOrDefault("tags", "").split(",")));
                    return "OK";
                default:
                    return null;
            }
        }
    }

    /** The tags of a token, or null if it never called. */
    Set<String> of(String token) {
        return tags.get(token);
    }
}
