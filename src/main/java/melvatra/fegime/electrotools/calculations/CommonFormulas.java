/*
 * Rounds a required cross-section up to the smallest entry of a fixed, ascending table of standard
 * sizes, or returns infinity when even the largest entry is too small.
 */
package melvatra.fegime.electrotools.calculations;

public class CommonFormulas {
	public static double querschnitt(double requiredCrossSection) {
	    double aMin = 0;
	    float[] querschnitte = {0.5f, 0.75f, 1.0f, 1.5f, 2.5f, 4.0f, 6.0f, 10.0f, 16.0f, 25.0f, 35.0f, 50.0f, 70.0f, 95.0f, 120.0f, 150.0f, 185.0f, 240.0f, 300.0f};

		// Index 18 holds the largest entry, 300. The loop stops at the first entry not below the
		// input: 3.0 gives 4.0, and exactly 2.5 gives 2.5. Zero and negative inputs give 0.5.
		if(requiredCrossSection<=querschnitte[18]) {
		    for(int i=0; i<19; i++) {
		        if(requiredCrossSection<=querschnitte[i]) {
		            aMin = querschnitte[i];
		            break;
		        }
		    }
		}
		else {
			// Any input above 300, such as 301, has no table entry, so infinity marks it as
			// unsatisfiable.
			aMin = Double.POSITIVE_INFINITY;
		}

		return aMin;
	}
}
