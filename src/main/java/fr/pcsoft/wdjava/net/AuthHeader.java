package fr.pcsoft.wdjava.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Valeur de l'en-tête d'authentification HTTP Basic (RFC 7617) d'un utilisateur et de son mot de passe.
 */
public final class AuthHeader
{
  private AuthHeader()
  {
  }

  public static String build(String user, String password)
  {
    String credentials = (user == null ? "" : user) + ":" + (password == null ? "" : password);
    return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }
}
