/*
 * Fetches the available subscriptions of one list type as XML from a push URL built from urlCode,
 * and parses them with android.sax listeners into a list. Group names and subscription rows are
 * appended to the same list in document order. A single SubscriptionItem instance receives each
 * row's nome, tipi, thumb and desc text before the notifica end listener acts on it.
 */
package notifications;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.google.android.gms.internal.ads.FeedRequest;

import java.io.IOException;
import java.util.ArrayList;

import app.models.LocaleCodes;
import app.news.EndElementAction;
import app.news.SectionCodes;
import radio.RssParser;
import app.ui.FragmentTask;

import org.xml.sax.SAXException;

public final class SubscriptionsRequest extends FeedRequest {
    public final FragmentTask owner;
    public final ArrayList results;
    public final String type;

    public SubscriptionsRequest(FragmentTask owner, String urlCode, ArrayList list, String type) {
        // urlCode fills the host and type fills the type query parameter, and the query also asks
        // for XML output with thumbsize 100.
        super(String.format("https://%s.push.v1.service.example/?action=availables&thumbsize=100&output=xml&type=%s", urlCode, type), 0);
        this.owner = owner;
        this.results = list;
        this.type = type;
    }

    public final ArrayList fetchSubscriptions() {
        SubscriptionItem item;
        ArrayList feed = new ArrayList();
        String type = this.type;
        // The type picks the concrete row class: radio, rbn and rfv use RssParser, live uses
        // LocaleCodes and article uses SectionCodes. Any other type leaves item null, and an empty
        // list is returned without a network call.
        if (type.equals("radio") || type.equals("rbn") || type.equals("rfv")) {
            item = new RssParser();
        } else if (type.equals("live")) {
            item = new LocaleCodes();
        } else {
            item = type.equals("article") ? new SectionCodes() : null;
        }
        if (item != null) {
            RootElement rootElement = new RootElement("tcc");
            // Group names under gruppi/gruppo/nome become DatedTextItem entries through
            // TextElementListener2 with type 0.
            rootElement.getChild("gruppi").getChild("gruppo").getChild("nome").setEndTextElementListener(new TextElementListener2(feed, 0));
            Element child = rootElement.getChild("gruppi").getChild("gruppo").getChild("notifiche").getChild("notifica");
            child.setEndElementListener(new EndElementAction(this, item, feed, 14));
            // All four field listeners write into the same item instance, so each notifica
            // overwrites the previous row's fields, and the end-element action sees the values of
            // the row just closed.
            child.getChild("nome").setEndTextElementListener(new ItemFieldListener(item, 0));
            child.getChild("tipi").setEndTextElementListener(new ItemFieldListener(item, 1));
            child.getChild("thumb").setEndTextElementListener(new ItemFieldListener(item, 2));
            child.getChild("desc").setEndTextElementListener(new ItemFieldListener(item, 3));
            try {
                // IO and parse errors are rethrown as RuntimeException, which the catch in
                // SubscriptionTask turns into a null result.
                Xml.parse(openStream(), Xml.Encoding.UTF_8, rootElement.getContentHandler());
            } catch (IOException e) {
                throw new RuntimeException("Network error (" + e.getMessage() + ")");
            } catch (SAXException e2) {
                throw new RuntimeException("Parse error (" + e2.getMessage() + ")");
            }
        }
        return feed;
    }
}
