/*
 * Holds five fixed result label strings as public instance fields.
 */
package strict.punish.stickman.ppgalgame;

public class AppResult {
	
	public String ResSUCC = "Success";
	public String ResFAIL = "Fail";
	public String ResNone = "None";
	public String ResExit = "Exit";
	public String ResError = "Error";

}
