<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>微信授权</title>
</head>
<body>
<h3><#if status == "200">授权成功<#else>授权失败</#if></h3>
<p id="status">${status}</p>
<p id="message">${message!}</p>
</body>
</html>
