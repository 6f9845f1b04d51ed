/* Stand-in for the Java Web Start API (javax.jnlp.BasicService), absent from JDK 17. No instance
   exists here: ServiceManager.lookup always refuses. */
package javax.jnlp;

import java.net.URL;

public interface BasicService
{
  URL getCodeBase();
}
