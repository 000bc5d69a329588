/*
 * Represents one of three fixed keys chosen by variant. Each key is a triple of javaHash,
 * featureHash and resId constants, exposed through the FeatureHashKey interface. equals and
 * hashCode use the same constants, so two keys of this class with the same variant are equal and
 * hash alike. Variants 0 and 1 share a featureHash but differ in the other two values, and any
 * variant other than 0 or 1 selects the third triple.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureKey implements FeatureHashKey {
   private final int variant;

   @Override
   public final boolean equals(Object o) {
      switch(this.variant) {
         case 0:
            // Requires exactly the same class, then checks the other object's accessor values
            // against this variant's constants instead of comparing variant fields.
            if(o != null && this.getClass() == o.getClass()) {
               FeatureHashKey other = (FeatureHashKey)o;
               if(other.javaHash() == 789948846 && other.featureHash() == 1356454009 && other.resId() == 2131820577) {
                  return true;
               }
            }

            return false;
         case 1:
            if(o != null && this.getClass() == o.getClass()) {
               FeatureHashKey other = (FeatureHashKey)o;
               if(other.javaHash() == -458401288 && other.featureHash() == 1356454009 && other.resId() == 2131820578) {
                  return true;
               }
            }

            return false;
         default:
            if(o != null && this.getClass() == o.getClass()) {
               FeatureHashKey other = (FeatureHashKey)o;
               if(other.javaHash() == 2065731759 && other.featureHash() == -2032180703 && other.resId() == 2131820580) {
                  return true;
               }
            }

            return false;
      }
   }

   @Override
   public final int hashCode() {
      switch(this.variant) {
         case 0:
            // Mixes the class hash with the three constants, so the result agrees with equals for
            // keys of the same variant.
            return Arrays.hashCode(new int[]{this.getClass().hashCode(), 789948846, 1356454009, 2131820577});
         case 1:
            return Arrays.hashCode(new int[]{this.getClass().hashCode(), -458401288, 1356454009, 2131820578});
         default:
            return Arrays.hashCode(new int[]{this.getClass().hashCode(), 2065731759, -2032180703, 2131820580});
      }
   }

   public FeatureKey(int variant) {
      this.variant = variant;
   }

   @Override
   public final int featureHash() {
      switch(this.variant) {
         case 0:
            return 1356454009;
         case 1:
            return 1356454009;
         default:
            return -2032180703;
      }
   }

   @Override
   public final int javaHash() {
      switch(this.variant) {
         case 0:
            return 789948846;
         case 1:
            return -458401288;
         default:
            return 2065731759;
      }
   }

   @Override
   public final int resId() {
      switch(this.variant) {
         case 0:
            return 2131820577;
         case 1:
            return 2131820578;
         default:
            return 2131820580;
      }
   }

   @Override
   public final String toString() {
      // The text lists the same three values the accessors return for this variant.
      switch(this.variant) {
         case 0:
            return "java_hash=789948846,feature_hash=1356454009,res=2131820577";
         case 1:
            return "java_hash=-458401288,feature_hash=1356454009,res=2131820578";
         default:
            return "java_hash=2065731759,feature_hash=-2032180703,res=2131820580";
      }
   }
}
