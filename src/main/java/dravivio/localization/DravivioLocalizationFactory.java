/*
 * Turns one cycle of flag sightings from a SimsparkWorldModel into a DravivioLocalization holding
 * the agent position, rotation and ball position. getLocalizationInstance reads the relative polar
 * vectors of the eight FlagID entries 0 to 7 and keeps the first two visible ones as a base.
 * calculateInvisibleFlags then picks a visionCase method that builds the unseen FLAG entries from
 * that pair. Three FLAG entries form a frame whose inverse gives the agent pose. The visionCase
 * methods work only through the flags, flagBaseID and flagBase fields, which
 * getLocalizationInstance must fill first; any failure returns the world model's localization at
 * index getSensationCount()-1.
 */
package dravivio.localization;

import dravivio.core.Agent;
import dravivio.enumerations.Enumerations;
import dravivio.enumerations.SoccerEnumerations;
import dravivio.math.ColtMatrix;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

public class DravivioLocalizationFactory extends LocalizationFactory  {
	
	/**
	 * Indexed by FlagID value, 0 to 7; a slot is null when that flag is neither seen nor derived
	 * this cycle.
	 */
	private Vector3f[] flags;
	private Enumerations.FlagID [] flagBaseID;
	/**
	 * Slot 0 is the lower-indexed of the first two visible flags, because the scan runs in index
	 * order, and flagBaseID holds their ids.
	 */
	private Vector3f [] flagBase;
	private SimsparkWorldModel wm;

	public DravivioLocalizationFactory(Agent agent) {
		super(agent);
		flags = new Vector3f[8];
		flagBaseID = new Enumerations.FlagID[2];
		flagBase = new Vector3f[2];
		// Throws ClassCastException unless the agent's world model is a SimsparkWorldModel.
		wm = (SimsparkWorldModel)agent.getWorldModel();
	}

	@Override
	public Localization getLocalizationInstance(Object... params) {
		// Returned unchanged, with zero position and ball, when vision was updated but fewer than
		// two flags were seen.
		DravivioLocalization  l = new DravivioLocalization();
		Matrix flagRotationMatrix = new ColtMatrix(3,3);
		Matrix transformationMatrix = new ColtMatrix(4,4); 
		
		// Cleared each call so the null test below cannot pick up a base left from an earlier
		// cycle.
		flagBase[0] = null;
		flagBase[1] = null;
		int base = 0;
		
		for(int index = 0; index < 8; ++ index) {
			Enumerations.FlagID flag = Enumerations.FlagID.values()[index];
			flags[index] = wm.getFlagRelativeVector(flag);
			if(flags[index] != null && base < 2) {
				flagBase[base] = flags[index];
				flagBaseID[base] = flag;
				++base;
			}
		}
		// flagBaseID is only valid once both base slots are set, which this test guarantees before
		// calculateInvisibleFlags reads it.
		if(flagBase[0] == null || flagBase[1] == null ){
			if(wm.isVisionUpdated()){
				return l;
			}else{
				return wm.getLocalization(wm.getSensationCount()-1);
			}
		}
		
		if(!calculateInvisibleFlags()){
			return wm.getLocalization(wm.getSensationCount()-1);				
		}
		
		// The frame needs all four FLAG entries, 0, 3, 4 and 7, whether seen or derived.
		if( flags[0] == null || flags[3] == null || flags[4] == null || flags[7] == null) {
			return wm.getLocalization(wm.getSensationCount()-1);
		}
		
		// For the left side, FLAG2L is the origin, FLAG2R sets the first axis and FLAG1L the
		// second; the right side uses FLAG1R, with FLAG1L and FLAG2R swapped.
		flagBaseID[0] = Enumerations.FlagID.FID_FLAG2L;
		flagBase[0] = Util.polarToCartesian(flags[4]);
		Vector3f flagSide = Util.polarToCartesian(flags[3]);
		Vector3f flagUp = Util.polarToCartesian(flags[7]);
		
		if(wm.getTeamSide() ==  SoccerEnumerations.TeamSide.TEAMSIDE_RIGHT) {
			flagBaseID[0] = Enumerations.FlagID.FID_FLAG1R;
			flagBase[0] = Util.polarToCartesian(flags[0]);
			flagSide = Util.polarToCartesian(flags[7]);
			flagUp = Util.polarToCartesian(flags[3]);
		}
		
		// Axes are built in the agent's Cartesian view; vecZ is their cross product, so it is
		// normal to the plane of the three flags.
		Vector3f vecX = flagSide.substract(flagBase[0]).getNormalizedInstance();
		Vector3f vecY = flagUp.substract(flagBase[0]).getNormalizedInstance();
		Vector3f vecZ = vecX.cross(vecY).getNormalizedInstance();
			
		// The axis vectors become the matrix columns X, Y and Z.
		flagRotationMatrix.set(0, 0,vecX.getX());
		flagRotationMatrix.set(0, 1,vecY.getX());
		flagRotationMatrix.set(0, 2,vecZ.getX());
		flagRotationMatrix.set(1, 0,vecX.getY());
		flagRotationMatrix.set(1, 1,vecY.getY());
		flagRotationMatrix.set(1, 2,vecZ.getY());
		flagRotationMatrix.set(2, 0,vecX.getZ());
		flagRotationMatrix.set(2, 1,vecY.getZ());
		flagRotationMatrix.set(2, 2,vecZ.getZ());
			
		// This homogeneous transform maps a point given in the flag frame into agent-relative
		// coordinates, with the base flag as translation.
		transformationMatrix.set(0, 0, flagRotationMatrix.get(0, 0));
		transformationMatrix.set(0, 1, flagRotationMatrix.get(0, 1));
		transformationMatrix.set(0, 2, flagRotationMatrix.get(0, 2));
		transformationMatrix.set(0, 3, flagBase[0].getX());
		transformationMatrix.set(1, 0, flagRotationMatrix.get(1, 0));
		transformationMatrix.set(1, 1, flagRotationMatrix.get(1, 1));
		transformationMatrix.set(1, 2, flagRotationMatrix.get(1, 2));
		transformationMatrix.set(1, 3, flagBase[0].getY());
		transformationMatrix.set(2, 0, flagRotationMatrix.get(2, 0));
		transformationMatrix.set(2, 1, flagRotationMatrix.get(2, 1));
		transformationMatrix.set(2, 2, flagRotationMatrix.get(2, 2));
		transformationMatrix.set(2, 3, flagBase[0].getZ());
		transformationMatrix.set(3, 0, 0.0);
		transformationMatrix.set(3, 1, 0.0);
		transformationMatrix.set(3, 2, 0.0);
		transformationMatrix.set(3, 3, 1.0);

		// The inverse maps agent-relative points into the flag frame. Applying it to the agent
		// origin (0,0,0,1) yields just its last column, which is the agent's own position in that
		// frame.
		Matrix inverse = transformationMatrix.inverse();
		Matrix rotationMatrix = new ColtMatrix(3, 3);
		rotationMatrix.set(0,0,inverse.get(0, 0));
		rotationMatrix.set(0,1,inverse.get(0, 1));
		rotationMatrix.set(0,2,inverse.get(0, 2));
		rotationMatrix.set(1,0,inverse.get(1, 0));
		rotationMatrix.set(1,1,inverse.get(1, 1));
		rotationMatrix.set(1,2,inverse.get(1, 2));
		rotationMatrix.set(2,0,inverse.get(2, 0));
		rotationMatrix.set(2,1,inverse.get(2, 1));
		rotationMatrix.set(2,2,inverse.get(2, 2));
		Vector3f myPositionRespectToFlag = new Vector3f(inverse.get(0,3), inverse.get(1,3), inverse.get(2,3));
		// Adds the base landmark's absolute location taken from the world model.
		Vector3f myPosition = wm.getLandmarkAbsoluteLocation(flagBaseID[0]).sum(myPositionRespectToFlag);
			
		l.setMyPosition(myPosition);
		l.setMyRotation(rotationMatrix);
		Vector3f ballRelativeVector = wm.getFlagRelativeVector(Enumerations.FlagID.FID_BALL);
		// (999,999,999) marks an unseen ball rather than a real position.
		if(ballRelativeVector==null){
			l.setBallPosition(new Vector3f(999,999,999));
		}else{
			Vector3f ballRelPos = Util.polarToCartesian(ballRelativeVector);
			// Multiplies the ball's Cartesian offset by the 3x3 part of the inverse to express it
			// in the frame, then adds the agent position.
			double ballX = rotationMatrix.get(0,0)*ballRelPos.getX()+rotationMatrix.get(0,1)*ballRelPos.getY()+rotationMatrix.get(0,2)*ballRelPos.getZ();
			double ballY = rotationMatrix.get(1,0)*ballRelPos.getX()+rotationMatrix.get(1,1)*ballRelPos.getY()+rotationMatrix.get(1,2)*ballRelPos.getZ();
			double ballZ = rotationMatrix.get(2,0)*ballRelPos.getX()+rotationMatrix.get(2,1)*ballRelPos.getY()+rotationMatrix.get(2,2)*ballRelPos.getZ();
			Vector3f ballRelPosGlobal = new Vector3f(ballX,ballY,ballZ);
			Vector3f ballPosition = myPosition.sum(ballRelPosGlobal);
			l.setBallPosition(ballPosition);
		}
		
		int maxNumPlayers = 11;
		
		for(SoccerEnumerations.Team team:SoccerEnumerations.Team.values()){
			for(int j = 1; j<=maxNumPlayers;j++){
				//the agent itself
				if(team==SoccerEnumerations.Team.MY_TEAM && j==wm.getUnum()){
					l.setTeammatePosition(""+j,myPosition);
				}
				wm.getPlayerRelativeVector(team,j);
			}
			
		}
		
		return l;
	}
	private boolean calculateInvisibleFlags(){
		// f1 is always below f2, because the base slots are filled in ascending index order.
		int f1 = flagBaseID[0].getValue();
		int f2 = flagBaseID[1].getValue();
		
		boolean calculated = true;
		
		// Each branch covers one pair on the right half (0 to 3) and its mirror on the left half
		// (4 to 7), offset by 4.
		if(f1 == 0 && f2 ==1 || f1 == 4 &&  f2 == 5){
			visionCase1(f1,f2);
		}else if(f1 == 1 && f2 ==2 || f1 == 5 &&  f2 == 6){
			visionCase2(f1,f2);
		}else if(f1 == 2 && f2 ==3 || f1 == 6 &&  f2 == 7){
			visionCase3(f1,f2);
		}else if(f1 == 0 && f2 ==2 || f1 == 4 &&  f2 == 6){
			visionCase1(f1,f2);
		}else if(f1 == 1 && f2 ==3 || f1 == 5 &&  f2 == 7){
			visionCase3(f1,f2);
		}else if(f1 == 0 && f2 ==3 || f1 == 3 &&  f2 == 4|| f1 == 4 &&  f2 == 7|| f1 == 0 &&  f2 == 7){
			//this case computes no flags, so the localization is rejected
			visionCase4(f1,f2);
			calculated = false;
		}else{
			System.out.println("Fatal Error");
			System.out.println(f1);
			System.out.println(f2);
			calculated = false;
		}
		
		return calculated;
		
	}
	
	/**
	 * Extends two seen flags, with flag2 the later one, into the three FLAG entries that follow
	 * flag2 in nextFlag order. It also handles pairs 0/2 and 4/6.
	 */
	private void visionCase1(int flag1,int flag2){
		
		Vector3f vector1 = flagBase[0];
		Vector3f vector2 = flagBase[1];
		Vector3f vector1_2 = null;
		
		// The polar vectors are read as distance in x and a vertical angle in degrees in z. For
		// example, distance 10 at 30 degrees gives adyacentv2 ≈ 8.66 and opositev2 = 5.0. vector3
		// keeps that horizontal reach and bearing, with height set to the gap from goal height,
		// negated unless the flag is above it.
		double sign = -1.0;
		double adyacentv2 = vector2.getX()*(Math.cos(Math.toRadians(vector2.getZ())));
		double opositev2 = vector2.getX()*(Math.sin(Math.toRadians(vector2.getZ())));
		
		double restOfPost = wm.getGoalHeight()-opositev2;
		if(opositev2 > wm.getGoalHeight()){
			restOfPost = opositev2-wm.getGoalHeight();
			sign = 1.0;
		}
		double modulev3 = Math.sqrt(Math.pow(adyacentv2,2) + Math.pow(restOfPost,2));
		double phiv3 = Math.toDegrees(Math.atan2(restOfPost,adyacentv2)) *sign;
		Vector3f vector3 = new Vector3f(modulev3,vector2.getY(),phiv3);
		
		vector1 = Util.polarToCartesian(vector1);
		vector2 = Util.polarToCartesian(vector2);
		vector3 = Util.polarToCartesian(vector3);
		
		vector1_2 = vector2.substract(vector1);
		
		// Goes from flag1 toward the synthetic point and scales to field width to reach the first
		// new flag.
		Vector3f directionVector = vector3.substract(vector1);
		directionVector = directionVector.getNormalizedInstance().multiply(wm.getFieldWidth());
		Vector3f newVector = vector1.sum(directionVector);
	
		// The cross product with the flag1-to-flag2 line gives the perpendicular, scaled to field
		// length, that reaches the other two flags.
		directionVector = directionVector.cross(vector1_2);//crossproduct
		directionVector = directionVector.getNormalizedInstance().multiply(wm.getFieldLength());
		Vector3f newVector2 = newVector.sum(directionVector);
		
		//just to get the last vector
		Vector3f newVector3 = vector1.sum(directionVector);
		
		newVector = Util.cartesianToPolar(newVector);
		newVector2 = Util.cartesianToPolar(newVector2);
		newVector3 = Util.cartesianToPolar(newVector3);
		
		// Observed slots are never overwritten. For example, flag2 = 1 fills 3, 4 and 7, and flag2
		// = 5 fills 7, 0 and 3.
		int f1 = nextFlag(flag2);
		if(flags[f1] == null )flags[f1] = newVector;
		int f2 = nextFlag(f1);
		if(flags[f2] == null )flags[f2] = newVector2;
		int f3 = nextFlag(f2);
		if(flags[f3] == null )flags[f3] = newVector3;	
	}
	/**
	 * Handles pairs 1/2 and 5/6. It builds a synthetic goal-height point under each seen flag and
	 * steps along their line by (fieldWidth - goalWidth)/2 to reach the next FLAG entry.
	 */
	private void visionCase2(int flag1,int flag2){
		
		Vector3f vector1 = flagBase[0];
		Vector3f vector2 = flagBase[1];
		
		double sign = -1.0;
		double oposite = vector1.getX()*(Math.sin(Math.toRadians(vector1.getZ())));
		// This equals the horizontal reach d·|cos z|, obtained from the distance and the height.
		double adyacent =  Math.sqrt(Math.pow(vector1.getX(),2.0)-Math.pow(oposite,2.0));
		double restOfPost = wm.getGoalHeight()-oposite;
		if(oposite > wm.getGoalHeight()){
			restOfPost = oposite-wm.getGoalHeight();
			sign = 1.0;
		}
		
		double module3 = Math.sqrt(Math.pow(adyacent,2) + Math.pow(restOfPost,2));
		double phi3 = Math.toDegrees(Math.atan2(restOfPost,adyacent)) *sign;
		Vector3f vector3 = new Vector3f(module3,vector1.getY(),phi3);
		
		sign = -1.0;
		oposite = vector2.getX()*(Math.sin(Math.toRadians(vector2.getZ())));
		adyacent =  Math.sqrt(Math.pow(vector2.getX(),2.0)-Math.pow(oposite,2.0));
		restOfPost = wm.getGoalHeight()-oposite;
		if(oposite > wm.getGoalHeight()){
			restOfPost = oposite-wm.getGoalHeight();
			sign = 1.0;
		}
		
		module3 = Math.sqrt(Math.pow(adyacent,2) + Math.pow(restOfPost,2));
		phi3 = Math.toDegrees(Math.atan2(restOfPost,adyacent)) *sign;
		Vector3f vector4 = new Vector3f(module3,vector2.getY(),phi3);
		
		vector1 = Util.polarToCartesian(vector1);
		vector2 = Util.polarToCartesian(vector2);
		vector3 = Util.polarToCartesian(vector3);
		vector4 = Util.polarToCartesian(vector4);
		
		Vector3f directionVector = vector4.substract(vector3).getNormalizedInstance().multiply((wm.getFieldWidth()-wm.getGoalWidth())/2.0);
		Vector3f newVector = vector4.sum(directionVector);
			
		// The normal to the plane through newVector, flag2 and the second synthetic point, scaled
		// to field length, gives the far flag.
		directionVector = vector2.substract(newVector).cross(vector4.substract(newVector));
		directionVector = directionVector.getNormalizedInstance().multiply(wm.getFieldLength());
		Vector3f newVector2 = newVector.sum(directionVector);	
		
		// Steps back across the field width, parallel to the first new flag's line toward vector4.
		directionVector = vector4.substract(newVector).getNormalizedInstance().multiply(wm.getFieldWidth());
		Vector3f newVector3 = newVector2.sum(directionVector);
		
		newVector = Util.cartesianToPolar(newVector);
		newVector2 = Util.cartesianToPolar(newVector2);
		newVector3 = Util.cartesianToPolar(newVector3);
		
		int f1 = nextFlag(flag2);
		
		if(flags[f1] == null )flags[f1] = newVector;
		int f2 = nextFlag(f1);
		if(flags[f2] == null )flags[f2] = newVector2;
		int f3 = nextFlag(f2);
		if(flags[f3] == null )flags[f3] = newVector3;
	}
	/**
	 * Handles pairs 2/3, 6/7, 1/3 and 5/7. It crosses the flag2-to-flag1 line with the
	 * flag2-to-synthetic-point line, then walks length, width and length again from flag2.
	 */
	private void visionCase3(int flag1,int flag2){
		
		Vector3f vector1 = flagBase[0];
		Vector3f vector2 = flagBase[1];
		Vector3f vector1_2 = null;
		
		double sign = -1.0;
		double oposite = vector1.getX()*(Math.sin(Math.toRadians(vector1.getZ())));
		double adyacent =  Math.sqrt(Math.pow(vector1.getX(),2.0)-Math.pow(oposite,2.0));
		
		double restOfPost = wm.getGoalHeight()-oposite;
		if(oposite > wm.getGoalHeight()){
			restOfPost = oposite-wm.getGoalHeight();
			sign = 1.0;
		}
		
		double module3 = Math.sqrt(Math.pow(adyacent,2) + Math.pow(restOfPost,2));
		double phi3 = Math.toDegrees(Math.atan2(restOfPost,adyacent)) * sign;
		Vector3f vector3 = new Vector3f(module3,vector1.getY(),phi3);
		
		vector1 = Util.polarToCartesian(vector1);
		vector2 = Util.polarToCartesian(vector2);
		vector1_2 = vector1.substract(vector2);
		vector3 = Util.polarToCartesian(vector3);
		
		Vector3f directionVector = vector1_2.cross(vector3.substract(vector2));
		
		directionVector = directionVector.getNormalizedInstance().multiply(wm.getFieldLength());
		Vector3f newVector = vector2.sum(directionVector);
		
		directionVector = vector3.substract(vector2).getNormalizedInstance().multiply(wm.getFieldWidth());
		Vector3f newVector2 = newVector.sum(directionVector);

		directionVector = vector2.substract(newVector).getNormalizedInstance().multiply(wm.getFieldLength());
		Vector3f newVector3 = newVector2.sum(directionVector);	
		
		newVector = Util.cartesianToPolar(newVector);
		newVector2 = Util.cartesianToPolar(newVector2);
		newVector3 = Util.cartesianToPolar(newVector3);
		
		// For example, flag2 = 3 fills 4, 7 and 0, and flag2 = 7 fills 0, 3 and 4.
		int f1 = nextFlag(flag2);
		if(flags[f1] == null )flags[f1] = newVector;
		int f2 = nextFlag(f1);
		if(flags[f2] == null )flags[f2] = newVector2;
		int f3 = nextFlag(f2);
		if(flags[f3] == null )flags[f3] = newVector3;
	}
	/**
	 * The pairs routed here have both seen flags among the FLAG entries; nothing is derived, and
	 * the caller returns false for them.
	 */
	private void visionCase4(int flag1,int flag2){
	}
	//maps a flag index to the next corner flag index (FlagID values 0..7)
	private int nextFlag(int i){
		// Any index outside 0 to 7 falls through and yields 0.
		int flag = 0;
		switch(i){
		case 0:
		case 1:
		case 2:
		    flag = 3;
		    break;
		case 3:
		    flag = 4;
		    break;
		case 4:
		case 5:
		case 6:
		    flag = 7;
		    break;
		case 7:
		    flag = 0;
		    break;
		default:
		    break;
		}
		return flag;
	}

	
}
