/*
 * A hash key for reflected methods that matches on method name and a caller-supplied arity,
 * ignoring the declaring class and parameter types; the constructor also makes the method
 * accessible.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
   public final int arity;

   public final Method method;

   public MethodKey(Method method, int arity) {
      this.arity = arity;
      this.method = method;
      method.setAccessible(true);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MethodKey) {
            MethodKey methodWrapper = (MethodKey)other;
            return this.arity == methodWrapper.arity && this.method.getName().equals(methodWrapper.method.getName());
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.method.getName().hashCode() + this.arity * 31;
   }
}
