/*
 * Defines two static boolean preferences through the shared preference factory, each registered
 * under its own key with a default of true.
 */
package unnamed;

public final class ExperimentFlags {
   public static final BooleanPreference passthroughReporting;
   public static final BooleanPreference phenotypeReporting;

   static {
      PreferenceFactory factory = PreferenceConfig.factory;
      passthroughReporting = factory.define("measurement.experiment.enable_passthrough_experiment_reporting", true);
      phenotypeReporting = factory.define("measurement.experiment.enable_phenotype_experiment_reporting", true);
   }
}
