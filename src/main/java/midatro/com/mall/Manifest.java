/*
 * Holds the JPush message permission name as a string constant.
 */
package midatro.com.mall;

public final class Manifest {

  public static final class permission {
      public static final String JPUSH_MESSAGE="midatro.com.mall.permission.JPUSH_MESSAGE";
  }
}
