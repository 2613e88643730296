/*
 * Declares session persistence operations (update, save, remove) alongside reply lookup by id or
 * page, timestamp parsing from JSON and counting a session's items.
 */
package app.data.store;

import session.Reply;
import session.Session;

import org.json.JSONObject;

public interface SessionStore {
    void updateSession(String action, Session session);

    void saveSession(Session session);

    void removeSession(Session session);

    Reply getReply(int replyId);

    Reply loadSessionPage(Session session, int page);

    long parseSessionTimestamp(JSONObject json, Session session);

    int countSessionItems(Session session);
}
