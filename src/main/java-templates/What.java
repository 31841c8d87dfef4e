/**
 * Prints one fixed identification string to standard output when run as a program.
 */
public class What {

	

		public static void main(String[] args) {
			
			System.out.println("@(#)/vobs/crbs/build/lm/emas/emToolboxLmU emtoolbox jvm erbs_CLIENT_emasSwULm_R0_S22.6\n@(#)CXC1725027/22 R13BL ${datetime} 93d6055e-c793169f-9fa2\n");		
		}
	}
