// Stand-in for the engine's XML helper, written only from the game's calls.
package de.welvaro.litiengine.util.io;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.File;
import java.net.URL;

/**
 * Reads and writes objects as XML through JAXB.
 */
public final class XmlUtilities {
  private XmlUtilities() {
  }

  /**
   * Throws for a missing or broken file.
   */
  public static <T> T read(Class<T> type, URL url) throws JAXBException {
    return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(url));
  }

  public static void save(Object object, String path) {
    try {
      Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
      marshaller.marshal(object, new File(path));
    } catch (JAXBException e) {
      System.err.println("Could not write " + path + ": " + e);
    }
  }
}
