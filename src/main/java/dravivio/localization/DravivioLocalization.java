/*
 * Holds a soccer pose estimate as Vector3f positions and a Matrix rotation. A new instance starts
 * from zero vectors, a new 3x3 matrix and empty insertion-ordered maps, and it can copy itself for
 * storage.
 */
package dravivio.localization;

import dravivio.math.ColtMatrix;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;

import java.util.LinkedHashMap;

@SuppressWarnings("rawtypes")
public class DravivioLocalization extends SoccerLocalization<Vector3f,Matrix>{

	@SuppressWarnings("unchecked")
	public DravivioLocalization(){
		this.setMyPosition(new Vector3f(0.0f,0.0f,0.0f));
		this.setMyRotation(new ColtMatrix(3,3));
		this.setBallPosition(new Vector3f(0.0f,0.0f,0.0f));
		this.setTeammatesPositionMap(new LinkedHashMap<String,Vector3f>());
		this.setOpponentsPositionMap(new LinkedHashMap<String,Vector3f>());
	}
	@SuppressWarnings("unchecked")
	public DravivioLocalization(DravivioLocalization l){
		super(l);
		this.setMyPosition(l.getMyPosition().copy());
		this.setMyRotation(l.getMyRotation().copy());
		this.setBallPosition(l.getBallPosition().copy());
		this.setTeammatesPositionMap(new LinkedHashMap<String,Vector3f>(l.getTeammatesPositionMap()));
		this.setOpponentsPositionMap(new LinkedHashMap<String,Vector3f>(l.getOpponentsPositionMap()));
	}
	@Override
	public DravivioLocalization copy() {
		return new DravivioLocalization(this);
	}
	@Override
	public String toString(){
		return "(MyPosition "+getMyPosition()+")";
	}
	
}
