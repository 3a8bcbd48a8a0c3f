/*
 * Runs android.util.Xml's parse calls on the JVM's SAX parser under Robolectric. The stream,
 * reader and string variants each wrap their input in an InputSource and pass it to one shared
 * read step, which builds a new namespace-aware parser for each call and drives the caller's
 * ContentHandler with it.
 */
package host;

import android.util.Xml;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The host's part: Robolectric has no native Expat behind android.util.Xml.parse, so the JVM's
 * SAX parser reads the app's feeds (namespace-aware, as Expat is for android.sax).
 */
@Implements(Xml.class)
public class ShadowXmlParse {
    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
        InputSource source = new InputSource(in);
        // Xml.Encoding constant names use underscores, so UTF_8 becomes UTF-8 and ISO_8859_1
        // becomes ISO-8859-1, the form the SAX parser takes as an encoding name.
        source.setEncoding(encoding.name().replace('_', '-'));
        read(source, handler);
    }

    @Implementation
    protected static void parse(Reader in, ContentHandler handler) throws Exception {
        read(new InputSource(in), handler);
    }

    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws Exception {
        read(new InputSource(new StringReader(xml)), handler);
    }

    private static void read(InputSource source, ContentHandler handler) throws Exception {
        // A new factory and parser for each call means no parser state carries over from one parse
        // to the next.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(source);
    }
}
