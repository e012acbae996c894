package fr.pcsoft.wdjava.net.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Réglages des requêtes HTTP : délai, et contrôles SSL que l'option d'ignorer les erreurs lève.
 */
public final class HttpSettings
{
  private static final int TIMEOUT = 20000;

  private HttpSettings()
  {
  }

  /**
   * @return le délai de connexion et de lecture, en millisecondes
   */
  public static int getTimeout()
  {
    return TIMEOUT;
  }

  /**
   * @return un contrôle de nom d'hôte qui accepte tout nom (erreur de nom de certificat ignorée)
   */
  public static HostnameVerifier getHostnameVerifier()
  {
    return (hostname, session) -> true;
  }

  /**
   * @param mode erreurs SSL ignorées : 2 nom d'hôte seul ; une autre valeur, certificat aussi
   * @return une fabrique de sockets qui accepte tout certificat, celle par défaut pour le mode 2
   */
  public static SSLSocketFactory getSslSocketFactory(int mode)
  {
    if (mode == 2)
    {
      return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
    try
    {
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[] { new X509TrustManager()
      {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
        {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
          return new X509Certificate[0];
        }
      } }, new SecureRandom());
      return context.getSocketFactory();
    }
    catch (Exception e)
    {
      return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
  }
}
