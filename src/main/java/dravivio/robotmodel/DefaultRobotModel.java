/*
 * Builds a small robot model with one head part, five joint entries and three sensors. The four
 * joints as named in messages (OriginalJointID) are modelled first, three as hinges and one as a
 * universal joint. Those models are then spread over five JointID entries, with ARM_1 and ARM_2
 * both pointing to the single universal model. Sensors are registered under SensorID with their
 * name and type strings.
 */
package dravivio.robotmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultRobotModel extends RobotModel
{
    /**
     * The values 0, 1, 3 and 4 leave out 2, because ARM_1_2 covers both JointID values 1 and 2.
     * toString returns the lowercase name.
     */
    public enum OriginalJointID
    {
        HEAD(0, "head"), ARM_1_2(1, "arm1_2"),
        LEG_1(3, "leg1"), LEG_2(4, "leg2");

        int value;
        String name;

        OriginalJointID(int value, String name)
        {
            this.value = value;
            this.name = name;
        }

        public int getValue()
        {
            return value;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }

    /**
     * ARM_1 and ARM_2 share the effector name "earm1_2", matching the one UniversalJointModel
     * built for both. HEAD uses "head" as both its sensor and effector name.
     */
    public enum JointID
    {
        HEAD(0, "head", "head"), ARM_1(1, "arm1", "earm1_2"),
        ARM_2(2, "arm2", "earm1_2"), LEG_1(3, "leg1", "eleg1"),
        LEG_2(4, "leg2", "eleg2");

        int value;
        String sensorName;
        String effectorName;

        JointID(int value, String sensorName, String effectorName)
        {
            this.value = value;
            this.sensorName = sensorName;
            this.effectorName = effectorName;
        }

        public int getValue()
        {
            return value;
        }

        public String getType()
        {
            return "JID";
        }

        public String getSensorName()
        {
            return sensorName;
        }

        public String getEffectorName()
        {
            return effectorName;
        }
    };

    /**
     * toString returns the short name, such as "lf", while getType gives the type string, such as
     * "FRP".
     */
    public enum SensorID
    {
        GYRO_TORSO(0, "GYR", "torso"), FRP_LEFT_FOOT(1, "FRP", "lf"),
        FRP_RIGHT_FOOT(2, "FRP", "rf");

        int value;
        String type;
        String name;

        SensorID(int value, String type, String name)
        {
            this.value = value;
            this.type = type;
            this.name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getType()
        {
            return type;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }

    public DefaultRobotModel()
    {
        super("DefaultRobotModel");

        // TODO: add other body parts: torso, arms, legs
        addPart(new RobotPart("head", RobotPart.RobotPartType.SPHERE, 0.0, 0.0,
                              0.0, 0.0, 0.0));

        // A local map whose only role is to build each joint model once, so that both arm ids can
        // share one instance.
        Map<Object, JointModel> mapOriginalJointModel =
                new LinkedHashMap<Object, JointModel>();
        // HingeJointModel takes String.valueOf(id) as its name, so this joint is named "HEAD".
        // JointID does not override toString, so this is the constant name.
        mapOriginalJointModel.put(OriginalJointID.HEAD,
                                  new HingeJointModel(JointID.HEAD.getSensorName(),
                                                      JointID.HEAD.getEffectorName(),
                                                      JointID.HEAD));
        // The universal model gets ARM_1's sensor name "arm1" and the shared effector name
        // "earm1_2", and receives both ARM ids.
        mapOriginalJointModel.put(OriginalJointID.ARM_1_2,
                                  new UniversalJointModel(JointID.ARM_1.getSensorName(),
                                                          JointID.ARM_1.getEffectorName(),
                                                          JointID.ARM_1,
                                                          JointID.ARM_2));
        mapOriginalJointModel.put(OriginalJointID.LEG_1,
                                  new HingeJointModel(JointID.LEG_1.getSensorName(),
                                                      JointID.LEG_1.getEffectorName(),
                                                      JointID.LEG_1));
        mapOriginalJointModel.put(OriginalJointID.LEG_2,
                                  new HingeJointModel(JointID.LEG_2.getSensorName(),
                                                      JointID.LEG_2.getEffectorName(),
                                                      JointID.LEG_2));

        // ARM_1 and ARM_2 map to the same object. A lookup by either id returns the identical
        // model, and a change made through one is seen through the other.
        mapJointModel.put(JointID.HEAD,
                          mapOriginalJointModel.get(OriginalJointID.HEAD));
        mapJointModel.put(JointID.ARM_1,
                          mapOriginalJointModel.get(OriginalJointID.ARM_1_2));
        mapJointModel.put(JointID.ARM_2,
                          mapOriginalJointModel.get(OriginalJointID.ARM_1_2));
        mapJointModel.put(JointID.LEG_1,
                          mapOriginalJointModel.get(OriginalJointID.LEG_1));
        mapJointModel.put(JointID.LEG_2,
                          mapOriginalJointModel.get(OriginalJointID.LEG_2));

        // The empty braces create an anonymous subclass of SensorModel with no added members.
        mapSensorModel.put(SensorID.GYRO_TORSO,
                           new SensorModel(SensorID.GYRO_TORSO.getName(),
                                           SensorID.GYRO_TORSO.getType()){});
        mapSensorModel.put(SensorID.FRP_LEFT_FOOT,
                           new SensorModel(SensorID.FRP_LEFT_FOOT.getName(),
                                           SensorID.FRP_LEFT_FOOT.getType()){});
        mapSensorModel.put(SensorID.FRP_RIGHT_FOOT,
                           new SensorModel(SensorID.FRP_RIGHT_FOOT.getName(),
                                           SensorID.FRP_RIGHT_FOOT.getType()){});
    }
}
