<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>微信授权</title>
</head>
<body>
<script>
    // 带着本页收到的参数前往微信授权页
    window.location.replace("https://open.weixin.qq.com/connect/oauth2/authorize" + window.location.search + "#wechat_redirect");
</script>
</body>
</html>
