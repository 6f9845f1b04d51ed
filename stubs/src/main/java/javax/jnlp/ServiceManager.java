/* Stand-in for the Java Web Start API (javax.jnlp.ServiceManager), absent from JDK 17. It answers
   as it does for a program that Web Start did not start: every lookup is refused. */
package javax.jnlp;

public final class ServiceManager
{
  public static Object lookup(String p_name) throws UnavailableServiceException
  {
    throw new UnavailableServiceException("Not started by Java Web Start: " + p_name);
  }
}
