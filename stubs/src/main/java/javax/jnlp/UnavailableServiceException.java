/* Stand-in for the Java Web Start API (javax.jnlp.UnavailableServiceException), absent from
   JDK 17: thrown by ServiceManager.lookup, since no program here is started by Web Start. */
package javax.jnlp;

public class UnavailableServiceException extends Exception
{
  public UnavailableServiceException(String p_message)
  {
    super(p_message);
  }
}
