package com.pridatec.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;

public class GameTools {

	/**
	 * Portrait 480 x 800, unlike ResourcesManager's 800 x 480; TransferPosition uses this height.
	 */
	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;

	/**
	 * 
	 * 计算两个点的距离
	 * 
	 * @param x1 起点x
	 * @param y1 起点y
	 * @param x2 终点x
	 * @param y2 终点y
	 * @return 距离
	 */
	public float DistanceFromOneToOne(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * 保留两位小数
	 * 
	 * @param number
	 * @return 保留两位小数
	 */
	public float KeepTwoDecimals(float number) {
		// Example: 3.14159 becomes 314.159, which rounds to 314 and returns 3.14.
		// Math.round(float) returns an int, so values past the int range saturate.
		return Math.round(number * 100) / 100f;
	}

	/**
	 * 
	 * 根据两点坐标，计算角度
	 * 
	 * @param fromx 起点x
	 * @param fromy 起点y
	 * @param tox 终点x
	 * @param toy 终点y
	 * @return 角度
	 */
	public float rotateFromPointToPoint(float fromx, float fromy, float tox,
			float toy) {
		float k1 = toy - fromy;
		float k2 = tox - fromx;
		// Example: from (0,0) to (1,1) gives atan(1) = 45, returned as -45. When tox equals fromx
		// the division gives an infinity (±90 degrees), or NaN if both points coincide.
		float tan = k1 / k2;
		float angle = (float) Math.atan(tan);
		float rotation = (float) Math.toDegrees(angle);
		// atan only covers -90 to 90, so targets to the left get 180 added: (0,0) to (-1,1) gives
		// -45 + 180 = 135, returned as -135.
		if (tox < fromx) {
			rotation = (float) Math.toDegrees(angle) + 180;
		}
		return -rotation;
	}

	/**
	 * 计算两点距离（<b>Vector2</b>）
	 * 
	 * @param src 起点
	 * @param des 终点
	 * @return 距离
	 */
	public float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	/**
	 * 转换坐标：左上角为原点的坐标转为以中心为锚点、Y轴翻转的坐标
	 * 
	 * @param entity 实体
	 */
	public void TransferPosition(Entity entity) {
		// Example: an entity at (0,0) sized 100 x 50 moves to (50, 800 - 0 - 25) = (50, 775).
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,
				GameTools.CAMERA_HEIGHT - entity.getY() - entity.getHeight()
						* 0.5f);

	}

}
